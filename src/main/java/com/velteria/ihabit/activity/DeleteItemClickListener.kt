/*
 * Opens a bottom-sheet delete prompt when an item in a list is long-pressed, for either habit
 * categories or punch units. The constructor that is used fixes mode, and mode decides how the
 * stored adapter is cast. Each prompt shows the item's title in its message and hands the cancel
 * and confirm buttons to other listeners, which do the dismissing and deleting.
 */
package com.velteria.ihabit.activity

import app.habit.adapter.HabitCategoryAdapter
import app.habit.adapter.PunchUnitAdapter
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R

class DeleteItemClickListener<T : Any> : BaseQuickAdapter.OnItemChildLongClickListener<T> {

    val mode: Int

    val activity: AddHabitActivity

    val adapter: Any

    /**
     * Used for category lists; sets mode 0.
     */
    constructor(activity: AddHabitActivity, adapter: HabitCategoryAdapter) {
        this.mode = 0
        this.activity = activity
        this.adapter = adapter
    }

    /**
     * Takes its arguments in the reverse order of the category constructor and sets mode 1 for
     * punch units.
     */
    constructor(adapter: PunchUnitAdapter, activity: AddHabitActivity) {
        this.mode = 1
        this.activity = activity
        this.adapter = adapter
    }

    /**
     * The adapter parameter is ignored and items are read from the stored adapter, so position
     * must index that same list.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<T, *>, v: View, position: Int): Boolean {
        when (mode) {
            0 -> {
                val activity = this.activity
                val adapter = this.adapter as HabitCategoryAdapter
                // The category object itself, not its position, goes to the confirm listener.
                val category = adapter.items[position]
                val dialog =
                    MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
                // Inflate the delete confirmation layout into the dialog
                dialog.customView(R.layout.dialog_delete_habit_info)
                val customView = dialog.getCustomView()
                val tvContent = customView.findViewById<TextView>(R.id.tv_content)
                tvContent.text = activity.getString(
                    R.string.are_you_sure_want_to_delete,
                    category.title
                )
                val cancelView = customView.findViewById<TextView>(R.id.tv_cancel)
                val addView = customView.findViewById<TextView>(R.id.tv_confirmed)
                // Mode 3 of DismissDialogClickListener only dismisses the dialog.
                cancelView.setOnClickListener(
                    DismissDialogClickListener(dialog, 3)
                )
                addView.setOnClickListener(
                    DialogConfirmListener(
                        category,
                        adapter,
                        dialog,
                        1
                    )
                )
                dialog.cornerRadius(res = R.dimen.md_corner_radius)
                dialog.show()
            }

            else -> {
                val activity = this.activity
                val adapter = this.adapter as PunchUnitAdapter
                // The unit titled with the localized times string cannot be deleted: long-pressing
                // it opens no dialog, but the press is still reported as handled.
                if (adapter.items[position].title != activity.getString(R.string.times)) {
                    val unit = adapter.items[position]
                    val dialog =
                        MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
                    // Inflate the delete confirmation layout into the dialog
                    dialog.customView(R.layout.dialog_delete_habit_info)
                    val customView = dialog.getCustomView()
                    val tvContent =
                        customView.findViewById<TextView>(R.id.tv_content)
                    tvContent.text = activity.getString(
                        R.string.are_you_sure_want_to_delete,
                        unit.title
                    )
                    val cancelView = customView.findViewById<TextView>(R.id.tv_cancel)
                    val addView = customView.findViewById<TextView>(R.id.tv_confirmed)
                    // Unlike the category branch, cancel here goes through
                    // CancelDialogClickListener with mode 1.
                    cancelView.setOnClickListener(
                        CancelDialogClickListener(
                            dialog,
                            1
                        )
                    )
                    // ConfirmDeleteClickListener in mode 1 deletes the unit from the database and
                    // the adapter, then closes this dialog.
                    addView.setOnClickListener(
                        ConfirmDeleteClickListener(
                            unit,
                            adapter,
                            dialog,
                            1
                        )
                    )
                    dialog.cornerRadius(res = R.dimen.md_corner_radius)
                    dialog.show()
                }
            }
        }
        // Returning true consumes the long press in every branch, including the protected times
        // unit.
        return true
    }
}
