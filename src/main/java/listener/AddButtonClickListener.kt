package listener

import android.app.Activity
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.DeleteHabitCallback
import com.velteria.ihabit.activity.HabitStatisticsActivity

/**
 * A button that opens a confirmation. Kind 3: the statistics screen's delete button asks before
 * the habit and its check-ins are deleted for uid ([DeleteHabitCallback]).
 */
class AddButtonClickListener(val activity: Activity, val kind: Int, val uId: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> {
                val host = activity as HabitStatisticsActivity
                MaterialDialog(host).show {
                    title(R.string.confirm_deletion)
                    message(R.string.are_u_sure_to_delete_habit)
                    positiveButton(R.string.delete, click = DeleteHabitCallback(this, host, host.habit!!, uId))
                    negativeButton(R.string.cancel)
                }
            }
        }
    }
}
