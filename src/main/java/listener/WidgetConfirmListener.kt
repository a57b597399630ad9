package listener

import android.app.Activity
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.ArchiveHabitCallback
import com.velteria.ihabit.activity.HabitStatisticsActivity

/**
 * Confirm button of a screen. Kind 2: the statistics screen's archive button asks before the
 * habit is archived for uid ([ArchiveHabitCallback]).
 */
class WidgetConfirmListener(val activity: Activity, val kind: Int, val uId: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val host = activity as HabitStatisticsActivity
                MaterialDialog(host).show {
                    message(R.string.are_u_sure_to_archive)
                    positiveButton(R.string.confirm, click = ArchiveHabitCallback(this, host, host.habit!!, uId))
                    negativeButton(R.string.cancel)
                }
            }
        }
    }
}
