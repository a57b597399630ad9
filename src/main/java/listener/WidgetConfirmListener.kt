/*
 * Handles a confirm click on one of two screens, chosen by kind, and casts the activity to match
 * that kind, so the two must agree; any other kind does nothing. Kind 1 builds a WidgetConfig from
 * the screen's widget id, the given uId and the chosen habit, saves it, queues a one-off
 * WidgetSyncWorker, returns RESULT_OK with the widget id and finishes. Kind 2 only opens a dialog,
 * and ArchiveHabitCallback does the archiving when the positive button is pressed.
 */
package listener

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.ArchiveHabitCallback
import com.velteria.ihabit.activity.ConfigurationWidgetActivity
import com.velteria.ihabit.activity.HabitStatisticsActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.WidgetConfig

/**
 * Confirm button of a screen. Kind 1: the widget configuration screen saves the chosen habit as
 * the widget's config (keyed by widget id and user), queues a widget refresh and closes. Kind 2:
 * the statistics screen's archive button asks before the habit is archived for uid
 * ([ArchiveHabitCallback]).
 */
class WidgetConfirmListener(val activity: Activity, val kind: Int, val uId: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val host = activity as ConfigurationWidgetActivity
                val config = WidgetConfig()
                config.appWidgetId = host.widgetId
                config.uId = uId
                // The non-null assertion means confirming with no habit selected throws before any
                // config is written.
                config.habitId = host.habit!!.id
                // The config row is written before the refresh is queued, so the worker finds the
                // new habit for this widget when it runs.
                DatabaseHelper.getDatabase().widgetConfigDao().insertWidgetConfigs(listOf(config))
                WorkManager.getInstance(host).enqueue(OneTimeWorkRequest.Builder(WidgetSyncWorker::class.java).build())
                // The widget id goes back in the result extra, and RESULT_OK tells the app widget
                // host to keep the new widget.
                host.setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, host.widgetId))
                host.finish()
            }
            2 -> {
                val host = activity as HabitStatisticsActivity
                MaterialDialog(host).show {
                    message(R.string.are_u_sure_to_archive)
                    // host.habit is read once, when the dialog is built, not when confirm is
                    // pressed; the dialog itself is passed so the callback can act on it.
                    positiveButton(R.string.confirm, click = ArchiveHabitCallback(this, host, host.habit!!, uId))
                    negativeButton(R.string.cancel)
                }
            }
        }
    }
}
