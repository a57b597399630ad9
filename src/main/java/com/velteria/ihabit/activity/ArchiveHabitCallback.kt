/*
 * Runs when the user confirms archiving in a dialog. It marks the habit archived, both on the
 * activity and in the database with the current time and uid. It then clears the habit cache,
 * refreshes the archive icon and dismisses the dialog. Finally it queues a one-time
 * `WidgetSyncWorker`, posts `ArchiveHabitEvent` and shows a toast.
 */
package com.velteria.ihabit.activity

import android.widget.Toast
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.R
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.ArchiveHabitEvent
import com.velteria.ihabit.model.Habit
import org.greenrobot.eventbus.EventBus
import session.UserSession

class ArchiveHabitCallback(
    val dialog: MaterialDialog,
    val activity: HabitStatisticsActivity,
    val habit: Habit,
    val uid: String
) : (MaterialDialog) -> Unit {

    override fun invoke(v1: MaterialDialog) {
        // The in-memory flag is set before updateArchivedIcon so the screen shows the archived
        // state. habit must be non-null here.
        activity.habit!!.archived = 1
        // The update uses `habit.id` from the constructor, while the in-memory flag above is set
        // on `activity.habit`.
        DatabaseHelper.getDatabase().habitDao().updateHabitArchived(
            habit.id,
            System.currentTimeMillis(),
            uid
        )
        UserSession.habitCache = null
        activity.updateArchivedIcon()

        dialog.dismiss()
        val context = dialog.context
        // The widget sync runs as a one-time WorkManager job, so it can finish after this screen
        // goes away.
        val params = OneTimeWorkRequest.Builder(WidgetSyncWorker::class.java)
                .build()
        WorkManager.getInstance(context).enqueue(params)

        EventBus.getDefault().post(ArchiveHabitEvent())
        Toast.makeText(activity, activity.getString(R.string.habit_archived), Toast.LENGTH_SHORT).show()
    }
}
