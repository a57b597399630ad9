/*
 * Click handler for several add and delete buttons, chosen by kind. Kinds 1 and 2 share show,
 * which builds a bottom-sheet dialog around a layout, wires its cancel and confirm text views and
 * shows it. Kind 3 builds a confirmation dialog whose positive button runs DeleteHabitCallback.
 */
package listener

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.habit.adapter.PunchUnitAdapter
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.AddHabitActivity
import com.velteria.ihabit.activity.AddUnitClickListener
import com.velteria.ihabit.activity.DeleteHabitCallback
import com.velteria.ihabit.activity.DialogActionClickListener
import com.velteria.ihabit.activity.DismissClickListener
import com.velteria.ihabit.activity.HabitStatisticsActivity

/**
 * kind 1 opens the new-category sheet for [target] (a HabitCategoryAdapter), kind 2 the new
 * check-in unit sheet for [target] (a PunchUnitAdapter); kind 3 asks before the statistics screen
 * deletes the habit and its check-ins for [target], the uid ([DeleteHabitCallback]).
 */
class AddButtonClickListener(val activity: Activity, val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A kind other than 1, 2 or 3 does nothing.
        when (kind) {
            1 -> show(R.layout.dialog_add_habit_category, R.id.met_habit_category) { input, dialog ->
                DialogActionClickListener(input, activity, target, dialog, 0)
            }
            // Requires activity to be an AddHabitActivity and target to be a PunchUnitAdapter,
            // otherwise the casts throw ClassCastException.
            2 -> show(R.layout.dialog_add_habit_punch_unit, R.id.met_habit_punch_unit) { input, dialog ->
                AddUnitClickListener(input, activity as AddHabitActivity, target as PunchUnitAdapter, dialog)
            }
            3 -> {
                // Requires activity to be a HabitStatisticsActivity with a non-null habit and
                // target to be a String, or this throws before any dialog appears.
                val host = activity as HabitStatisticsActivity
                MaterialDialog(host).show {
                    title(R.string.confirm_deletion)
                    message(R.string.are_u_sure_to_delete_habit)
                    positiveButton(R.string.delete, click = DeleteHabitCallback(this, host, host.habit!!, target as String))
                    negativeButton(R.string.cancel)
                }
            }
        }
    }

    /**
     * confirm is a factory, so the confirm listener is built with the input field found in the
     * layout and the dialog itself. The dialog is shown only after both buttons are wired.
     */
    private fun show(layout: Int, inputId: Int, confirm: (MaterialEditText, MaterialDialog) -> View.OnClickListener) {
        val dialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
        dialog.customView(layout, noVerticalPadding = true)
        val view = dialog.getCustomView()
        val input = view.findViewById<MaterialEditText>(inputId)
        // Both layouts must contain tv_cancel and tv_confirmed, as well as the input id passed in.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(DismissClickListener(dialog, 0))
        view.findViewById<TextView>(R.id.tv_confirmed).setOnClickListener(confirm(input, dialog))
        dialog.cornerRadius(res = R.dimen.md_corner_radius)
        dialog.show()
    }
}
