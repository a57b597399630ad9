package com.velteria.ihabit.activity

import app.habit.adapter.HabitCategoryAdapter
import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.chad.library.adapter4.BaseQuickAdapter
import com.haibin.calendarview.Calendar
import com.loper7.date_time_picker.DateTimePicker
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.HabitCategory

import app.dialog.DateTimeConfirmClickListener
import app.dialog.DateTimeResultCallback

import session.UserSession
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Arguments are cast by action: 0 expects edit text, AddHabitActivity, HabitCategoryAdapter and
 * dialog; any other value expects Context, Calendar, date TextView and Ref.LongRef. A mismatch
 * throws ClassCastException on click, not at construction.
 */
class DialogActionClickListener(
    private val arg1: KeyEvent.Callback,
    private val arg2: Any,
    private val arg3: Any,
    private val arg4: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0->{
                val etvCategoryTitle = arg1 as MaterialEditText
                val activity = arg2 as AddHabitActivity
                val adapter = arg3 as HabitCategoryAdapter
                val dialog = arg4 as MaterialDialog
                val newCategoryName = etvCategoryTitle.getText().toString()
                val uId = UserSession.getUserId()

                // An empty name is rejected with a toast and the dialog stays open.
                if(TextUtils.isEmpty(newCategoryName)) {
                    Toast.makeText(activity,
                        activity.getString(R.string.category_name_can_not_be_null),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val habitCategories =
                        DatabaseHelper.getDatabase().habitDao().getHabitCategories(uId)

                    // Exact, case-sensitive title match among this user's categories; a null list
                    // counts as no duplicate.
                    if(habitCategories?.any { it.title == newCategoryName } == true) {
                        Toast.makeText(activity,
                            activity.getString(R.string.catefory_has_existed),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val habitCategory = HabitCategory()
                        // Same dashless UUID id form as check-in units.
                        habitCategory.id = UUID.randomUUID().toString().replace("-", "")
                        habitCategory.uId = uId
                        habitCategory.title = newCategoryName
                        habitCategory.createTime = System.currentTimeMillis()

                        DatabaseHelper.getDatabase().habitDao().insertHabitCategory(habitCategory)

                        // 直接插入新分类到列表开头
                        if (adapter.d.size >= 0) {
                            if (BaseQuickAdapter.C(adapter)) {
                                adapter.n(0)
                            }
                            // Unlike units, new categories go to the head of the list, so position
                            // 0 is passed on.
                            adapter.E().add(0, habitCategory)
                            adapter.j(0)
                        } else {
                            throw IndexOutOfBoundsException("position: 0. size:" + adapter.d.size)
                        }
                        // Dismissed only after the category is stored and added.
                        dialog.dismiss()
                    }
                }
            }
            else->{
                val context = arg1 as Context
                val calendar = arg2 as Calendar
                val tvDate = arg3 as TextView
                val selectedTm = arg4 as Ref.LongRef
                // tvDate and selectedTm are handed to the callback so the picked time can reach
                // the caller's dialog.
                val callback = DateTimeResultCallback(tvDate, context, selectedTm)
                MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                    customView(R.layout.dialog_time_picker)
                    // Only the cancel and confirm buttons close the picker.
                    setCanceledOnTouchOutside(false)
                    val view = this.getCustomView()
                    val dtpPicker = view.findViewById<DateTimePicker>(R.id.dtp_picker)
                    // The picker opens at the tapped day's time, not at selectedTm, so reopening
                    // starts from that day again.
                    dtpPicker.setDefaultMillisecond(calendar.timeInMillis)
                    dtpPicker.setDisplayType(
                        intArrayOf(
                            3, 4
                        )
                    )
                    dtpPicker.showLabel(false)
                    view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(DismissClickListener(this, 1))
                    view.findViewById<TextView>(R.id.tv_confirmed).setOnClickListener(DateTimeConfirmClickListener(this, callback, dtpPicker))
                    cornerRadius(res = R.dimen.md_corner_radius)
                    maxWidth(res = R.dimen.md_share_statistics_month_habits)

                }
            }
        }

    }
}
