/*
 * Turns a tap on one of the add-habit screen's setting rows into an action chosen once in the
 * constructor. That action either sets the weekly frequency directly or builds a new bottom sheet
 * or modal dialog on each click. Each dialog is wired to other listeners, such as
 * DialogConfirmListener, AddHabitActivityEndTimeListener, AddButtonClickListener,
 * CategoryPunchUnitSelectListener and DeleteItemClickListener, which take the user's choice back
 * to the same activity. This class reads the activity's punchStep and endTime only to prefill the
 * dialogs and never writes them itself.
 */
package com.velteria.ihabit.activity

import app.habit.adapter.HabitCategoryAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.datetime.datePicker
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.util.CustomFlexboxLayoutManager
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.NumberFormatUtil
import listener.AddButtonClickListener
import session.UserSession

/**
 * action picks the behaviour: 0 sets the weekly frequency, 1 opens the per-check-in increase
 * dialog, 2 opens the end-time picker, and any other value opens the category dialog.
 */
class AddHabitSettingClickListener(val activity: AddHabitActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // action never changes after construction, so each row needs its own instance and every
        // click takes the same branch.
        when (action) {
            // While activity.habit is non-null the click is ignored, so the frequency type stays
            // as it is.
            0 -> {
                // 每周
                if (activity.habit == null) {
                    // frequencyType 1 is weekly. AddHabitButtonListener treats 0 as picked
                    // weekdays and 2 as monthly.
                    activity.updateFrequencyUi(type = 1, isEdit = false)
                }
            }
            1 -> {
                // 每次增加量
                val dialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
                // The layout must be attached before getCustomView and the findViewById lookups
                // below, which search inside it.
                dialog.customView(R.layout.dialog_edit_habit_check_in)
                val customView = dialog.getCustomView()
                val infoEdit = dialog.findViewById<MaterialEditText>(R.id.met_info)
                infoEdit.hint = activity.getString(R.string.pls_enter_check_in_increase_quantity_per_day)
                // For example, a saved step of 1.5 is written into the field through
                // NumberFormatUtil.formatDefault, so the sheet opens showing the current value.
                val step = activity.punchStep
                // A step of zero or less leaves the field empty, so the hint shows instead of "0".
                if (step > 0.0) {
                    infoEdit.setText(NumberFormatUtil.formatDefault(step))
                }
                customView.findViewById<TextView>(R.id.tv_title).text =
                    activity.getString(R.string.increased_each_time)
                customView.findViewById<TextView>(R.id.tv_cancel)
                    .setOnClickListener(DismissDialogClickListener(dialog, 2))
                customView.findViewById<TextView>(R.id.tv_confirmed)
                    .setOnClickListener(DialogConfirmListener(infoEdit, activity, dialog, 0))
                dialog.cornerRadius(res = R.dimen.md_corner_radius)
                dialog.show()
            }
            2 -> {
                // 结束时间
                com.loper7.date_time_picker.ext.AppHelpers.hideKeyboard(activity)
                val dialog = MaterialDialog(activity, ModalDialog)
                dialog.cornerRadius(res = R.dimen.md_corner_radius)
                // The Calendar is seeded first so the picker opens on the saved end time, or on
                // now.
                val currentDate = DateUtil.newCalendar()
                val endTime = activity.endTime
                // An endTime of 0 or a negative value takes the first branch, so the picker opens
                // on today; any positive value opens on that saved instant.
                if (endTime <= 0L) {
                    // 如果小于等于0，则说明没设置过时间，默认设置当前时间
                    currentDate.timeInMillis = System.currentTimeMillis()
                } else {
                    currentDate.timeInMillis = endTime
                }
                // The picked date goes only to AddHabitActivityEndTimeListener; this branch stores
                // nothing itself.
                dialog.datePicker(currentDate = currentDate, dateCallback = AddHabitActivityEndTimeListener(activity))
                dialog.show()
            }
            else -> {
                com.loper7.date_time_picker.ext.AppHelpers.hideKeyboard(activity)
                // Categories are read synchronously for the current uid each time this dialog
                // opens.
                var categoryList =
                    DatabaseHelper.getDatabase().habitDao().queryHabitCategories(UserSession.getUserId())
                // 添加分类对话框
                val dialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
                dialog.customView(
                    R.layout.dialog_habit_category,
                    noVerticalPadding = true,
                )
                val customView = dialog.getCustomView()
                val recyclerView = customView.findViewById<RecyclerView>(R.id.rv_category)
                // CustomFlexboxLayoutManager lets the category chips wrap across rows instead of
                // forming one list.
                recyclerView.layoutManager = CustomFlexboxLayoutManager(activity)
                val adapter = HabitCategoryAdapter()

                val addView = customView.findViewById<TextView>(R.id.tv_add_category)
                // Action 1 and the same adapter instance are passed, so the add button works on
                // this dialog's list.
                addView.setOnClickListener(AddButtonClickListener(activity, 1, adapter))

                // The state view is enabled before the list is submitted, so an empty category
                // list shows the empty_habit_category layout instead of a blank sheet.
                adapter.isStateViewEnable = true
                adapter.setStateViewLayout(activity, R.layout.empty_habit_category)
                recyclerView.adapter = adapter
                adapter.submitList(categoryList)
                // Select and delete are both bound to the sl_category view; action 0 makes the
                // select listener set the category.
                adapter.addOnItemChildClickListener(R.id.sl_category, CategoryPunchUnitSelectListener(activity, dialog, 0))
                // A long press on the same view deletes instead, and it goes through the shared
                // adapter so the removal shows in this open sheet.
                adapter.addOnItemChildLongClickListener(R.id.sl_category, DeleteItemClickListener(activity, adapter))

                dialog.cornerRadius(res = R.dimen.md_corner_radius)
                dialog.show()
            }
        }
    }
}
