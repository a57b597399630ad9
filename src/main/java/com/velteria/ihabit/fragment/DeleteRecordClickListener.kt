/*
 * Routes a child-view click on a list item by mode. Mode 0 opens habit statistics on a
 * HomeFragment. Any other mode closes the row's swipe menu and shows a bottom-sheet confirmation
 * to delete a single check-in record of a MyDayFragment. On confirm, the dialog runs a
 * DeleteRecordCallback created for that position.
 */
package com.velteria.ihabit.fragment

import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.chad.library.adapter4.BaseQuickAdapter
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.activity.DismissClickListener
import app.dialog.DismissCallbackListener
import base.BaseFragment

class DeleteRecordClickListener<T : Any>(val target: BaseFragment, val mode: Int) : BaseQuickAdapter.OnItemChildClickListener<T> {
    override fun onItemClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        // target must be the fragment type its mode expects, or the cast throws
        // ClassCastException.
        when (mode) {
            0 -> {
                (target as HomeFragment).openHabitStatistics(position)
            }
            else -> {
                showDeleteDialog(target as MyDayFragment, position)
            }
        }
    }

    private fun showDeleteDialog(fragment: MyDayFragment, position: Int) {
        // The row at this position must currently be laid out; if it is not, the view holder is
        // null and this throws.
        val viewHolder = fragment.myDayAdapter.recyclerView.findViewHolderForLayoutPosition(position)!!
        val swipe = viewHolder.itemView.findViewById<EasySwipeMenuLayout>(R.id.swipe_check_in)
        // Closes any open swipe menu on the row before the dialog appears.
        swipe.resetStatus()
        val context = fragment.requireContext()
        // Reads the record from myDayAdapter at the same position used to find the row.
        val content = fragment.myDayAdapter.items[position]
        val callback = DeleteRecordCallback(fragment, position)
        // The record must have both checkInEntry and habit set; the check-in time is shown as hours
        // and minutes, e.g. "08:05".
        val time = DateUtil.formatTime(content.checkInEntry!!.checkInTm, "HH:mm")
        val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            customView(R.layout.dialog_delete_single_checkin_record)
            val customView = this.getCustomView()
            customView.findViewById<TextView>(R.id.tv_content).text =
                context.getString(R.string.are_u_sure_delete_single_check_in,
                content.habit!!.title, time)
            customView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(DismissClickListener(this, 0))
            // Confirm carries a DeleteRecordCallback bound to this position.
            customView.findViewById<TextView>(R.id.tv_confirmed).setOnClickListener(DismissCallbackListener(this, callback))

        }
        dialog.cornerRadius(res = R.dimen.md_corner_radius)
        dialog.show()
    }
}
