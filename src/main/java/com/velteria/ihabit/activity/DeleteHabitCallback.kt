/*
 * Runs when the user confirms deleting a habit in a dialog. It marks the habit deleted with the
 * current time and removes that habit's check-in records for the user. It then clears the habit
 * cache, posts `DeleteHabitEvent`, queues a one-time `WidgetSyncWorker` and closes the statistics
 * screen.
 */
package com.velteria.ihabit.activity

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.DeleteHabitEvent
import com.velteria.ihabit.model.Habit
import org.greenrobot.eventbus.EventBus
import session.UserSession

class DeleteHabitCallback(
    val dialog: MaterialDialog,
    val activity: HabitStatisticsActivity,
    val habit: Habit,
    val uid: String
) : (MaterialDialog) -> Unit {

    override fun invoke(v1: MaterialDialog) {
        // The habit row is updated with a deletion timestamp rather than deleted through this DAO
        // call.
        DatabaseHelper.getDatabase().habitDao().updateHabitDeleted(
            habit.id,
            System.currentTimeMillis(),
            uid
        )

        // The current time is passed along with the uid and habit id when the records are removed.
        DatabaseHelper.getDatabase().checkInRecordDao().deleteRecordsOfHabit(
            uid,
            System.currentTimeMillis(),
            habit.id
        )
        UserSession.habitCache = null

        EventBus.getDefault().post(DeleteHabitEvent())
        val context = dialog.context
        val params = OneTimeWorkRequest.Builder(WidgetSyncWorker::class.java)
                .build()
        WorkManager.getInstance(context).enqueue(params)
        // The screen closes because it shows statistics for the habit that was just deleted.
        activity.finish()
    }
}
