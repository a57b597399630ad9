/*
 * Handles a long press on a home-list item by building a bottom-sheet check-in dialog for that
 * item's habit. The dialog header shows the habit's color, icon and title, and a progress label is
 * placed along a track by a bias value. Cancel closes the dialog. Confirm hands the quantity
 * field, the summary field, the dialog and a PunchRecordListener bound to this item to
 * QuantityConfirmListener. The item's habit, its color and its punchMode must be non-null.
 */
package com.velteria.ihabit.fragment

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.widget.EmojiTextView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lihang.ShadowLayout
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R
import com.velteria.ihabit.model.CheckInRecordContainer
import com.velteria.ihabit.util.HabitUtils
import com.velteria.ihabit.activity.DialogDismissListener
import app.dialog.QuantityConfirmListener
import common.CalendarFields
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Shows the check-in dialog for a clicked habit item of the home fragment.
 */
class CheckInDialogClickListener(val habitFragment: HomeFragment) : BaseQuickAdapter.OnItemChildLongClickListener<CheckInRecordContainer> {
    override fun onItemLongClick(adapter: BaseQuickAdapter<CheckInRecordContainer, *>, view: View, position: Int): Boolean {
        // The item is read from habitFragment.habitAdapter rather than from the adapter argument,
        // so position must be valid for that list.
        val data = habitFragment.habitAdapter!!.items[position]
        val context = habitFragment.requireContext()
        val habit = data.habit!!
        val checkInRecord = data.checkInRecord
        val callback = PunchRecordListener(data, habitFragment)
        val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            customView(R.layout.dialog_habit_check_in)
            // Tapping outside does not dismiss the sheet, so it closes only through its own
            // buttons.
            this.setCanceledOnTouchOutside(false)
            val customView = this.getCustomView()
            // The list needs at least ten entries because indices 9 and 5 are read below.
            // Color.parseColor throws IllegalArgumentException on a malformed color string.
            val accentBgHexList = CalendarFields.colorShades(10, habit.color!!)
            customView.findViewById<CircleImageView>(R.id.iv_color).setColorFilter(Color.parseColor(habit.color!!))
            customView.findViewById<EmojiTextView>(R.id.etv_icon).text = habit.icon
            customView.findViewById<TextView>(R.id.tv_habit_title).text = habit.title
            customView.findViewById<View>(R.id.v_bg).setBackgroundColor(Color.parseColor(accentBgHexList[9]))

           // pair.first is text joined directly to the unit, and pair.second is read as a float
           // fraction for the label position.
           val pair = HabitUtils.getProgressPair(habit, checkInRecord)
            val tvProgress = customView.findViewById<TextView>(R.id.tv_habit_progress)
            tvProgress.text = pair.first + habit.punchMode!!.unit
            val layoutLabel = customView.findViewById<ShadowLayout>(R.id.sl_progress)
            val vProgress = customView.findViewById<View>(R.id.v_progress)
            // A progress of zero hides the label. Otherwise it is used as horizontalBias, so 0.5
            // puts the label halfway across its constraints and 1.0 puts it at the end.
            if (pair.second.toFloat() == 0f) {
                layoutLabel.visibility = View.GONE
            } else {
                layoutLabel.visibility = View.VISIBLE
                // This cast assumes the label's parent is a ConstraintLayout; any other parent
                // throws ClassCastException.
                val layoutParams = layoutLabel.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.horizontalBias = pair.second.toFloat()
                vProgress.setBackgroundColor(Color.parseColor(accentBgHexList[5]))
            }
            customView.findViewById<TextView>(R.id.tv_unit_label).text = habit.punchMode!!.unit
            val metQuantity = customView.findViewById<MaterialEditText>(R.id.met_quantity)
            val metSummary = customView.findViewById<MaterialEditText>(R.id.met_summary)
            customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(DialogDismissListener(this, 1))
            customView.findViewById<TextView>(R.id.tv_confirmed).setOnClickListener(
                QuantityConfirmListener(metQuantity, context, metSummary, this, callback))

        }
        dialog.cornerRadius(res = R.dimen.md_corner_radius)
        dialog.show()
        // Returning true consumes the long press so no further click handling runs.
        return true
    }
}
