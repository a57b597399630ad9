/*
 * Handles three buttons on the add-habit screen, chosen by `action`. Action 0 switches the
 * frequency UI to monthly, and action 1 opens a bottom-sheet list of the user's punch units. Any
 * other value checks the form, builds a `Habit` from the activity's fields and stores it. Every
 * step reads or writes state held on `AddHabitActivity`, such as icon, color, category, frequency,
 * punch settings and times. When a save succeeds, the code clears the habit cache, posts
 * `CreateHabitEvent` and closes the activity.
 */
package com.velteria.ihabit.activity

import app.habit.adapter.PunchUnitAdapter
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.gson.Gson
import com.velteria.ihabit.R
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.CreateHabitEvent
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.model.HabitFrequency
import com.velteria.ihabit.model.HabitPunchUnit
import com.velteria.ihabit.model.PunchMode
import com.velteria.ihabit.util.CustomFlexboxLayoutManager
import com.velteria.ihabit.util.DateUtil
import org.greenrobot.eventbus.EventBus
import listener.AddButtonClickListener
import session.UserSession
import java.util.UUID

/**
 * `action` is fixed when the listener is built, so each button gets its own instance: 0 for
 * monthly frequency, 1 for the punch-unit picker, and any other value for save.
 */
class AddHabitButtonListener(val activity: AddHabitActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // 每月
                if (activity.habit == null) {
                    // Frequency type 2 is the monthly mode; `isEdit = false` is passed because
                    // this branch only runs while no existing habit is loaded.
                    activity.updateFrequencyUi(type = 2, isEdit = false)
                }
            }
            1 -> {
                // 添加打卡单位
                com.loper7.date_time_picker.ext.AppHelpers.hideKeyboard(activity)
                var unitList =
                    DatabaseHelper.getDatabase().habitDao().queryHabitPunchUnits(UserSession.getUserId())
                // A user with no saved units gets one default unit, titled from `R.string.times`.
                // It is stored in the database and also appended to the list, so the dialog opens
                // with at least one choice.
                if (unitList == null || unitList.isEmpty()) {
                    val defaultUnit = HabitPunchUnit()
                    // Ids are random UUIDs with the dashes removed, giving a 32-character hex
                    // string.
                    defaultUnit.id = UUID.randomUUID().toString().replace("-", "")
                    defaultUnit.uId = UserSession.getUserId()
                    defaultUnit.title = activity.getString(R.string.times)
                    defaultUnit.createTime = System.currentTimeMillis()

                    DatabaseHelper.getDatabase().habitDao().insertHabitPunchUnit(defaultUnit)
                    unitList.add(defaultUnit)
                }
                // 打卡单位对话框
                val dialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
                dialog.customView(
                    R.layout.dialog_habit_punch_unit,
                    noVerticalPadding = true,
                )
                val customView = dialog.getCustomView()
                val recyclerView = customView.findViewById<RecyclerView>(R.id.rv_unit)
                recyclerView.layoutManager = CustomFlexboxLayoutManager(activity)
                val adapter = PunchUnitAdapter()

                // 添加打卡单位
                val addView = customView.findViewById<TextView>(R.id.tv_add_unit)
                // The add button gets the same adapter that backs this list.
                addView.setOnClickListener(AddButtonClickListener(activity, 2, adapter))

                // With the state view on, the `empty_habit_punch_unit` layout shows whenever the
                // submitted list has no items.
                adapter.isStateViewEnable = true
                adapter.setStateViewLayout(activity, R.layout.empty_habit_punch_unit)
                recyclerView.adapter = adapter
                adapter.submitList(unitList)
                // Tapping a unit goes through action 1 of `CategoryPunchUnitSelectListener`, which
                // copies the unit's title into the activity and closes this dialog. A long press
                // on the same view is handled by `DeleteItemClickListener`.
                adapter.addOnItemChildClickListener(R.id.sl_unit, CategoryPunchUnitSelectListener(activity, dialog, 1))
                adapter.addOnItemChildLongClickListener(R.id.sl_unit, DeleteItemClickListener(adapter, activity))

                dialog.cornerRadius(res = R.dimen.md_corner_radius)
                dialog.show()
            }
            else -> {
                com.loper7.date_time_picker.ext.AppHelpers.hideKeyboard(activity)
                // 保存习惯
                val title = activity.metHabitName.text.toString()
                // Validation stops at the first failure with a toast, and nothing is written until
                // every check passes.
                if (TextUtils.isEmpty(title)) {
                    Toast.makeText(activity, activity.getString(R.string.habit_title_cannot_be_empty), Toast.LENGTH_SHORT).show()
                    return
                }
                val desc = activity.metHabitDesc.text.toString()
                if (TextUtils.isEmpty(activity.icon)) {
                    Toast.makeText(activity, activity.getString(R.string.habit_icon_cannot_be_empty), Toast.LENGTH_SHORT).show()
                    return
                }
                val habit = Habit()
                // When an existing habit is loaded, its id is reused so the insert targets that
                // habit; otherwise a fresh id is made.
                habit.id = activity.habit.let {
                    if (it != null) it.id else UUID.randomUUID().toString().replace("-", "")
                }
                habit.uId = UserSession.getUserId()
                habit.title = title
                habit.desc = desc
                habit.icon = activity.icon!!
                habit.color = activity.habitColor
                // 默认难度为1
                habit.diffRate = when(activity.difficultyIndex) {
                    0 -> 1
                    1 -> 2
                    2 -> 4
                    else -> 1
                }
                // The category is optional, so `categoryId` is left unset when none was picked.
                activity.category?.also {
                    habit.categoryId = it.id
                }
                val frequency = HabitFrequency()
                frequency.type = activity.frequencyType
                val value = mutableListOf<Any>()
                // Type 0 stores the selected weekdays by index into DateUtil.getWeekOrder(), so
                // both lists must share the same order. With positions 0 and 2 selected, the
                // stored list is [week[0], week[2]].
                if (activity.frequencyType == 0) {
                    activity.frequencyAdapter!!.items.forEachIndexed { index, week ->
                        if (week.selected) {
                            value.add(DateUtil.getWeekOrder()[index])
                        }
                    }
                } else {
                    // Types 1 and 2 store one count, and only a non-empty value above zero is
                    // added. For example, "5" with type 1 passes the 7-day limit and gives [5],
                    // while "40" with type 2 fails the 31-day limit and aborts.
                    val value2 = activity.metFrequencyUnstable.text.toString()
                    if (!TextUtils.isEmpty(value2) && value2.toInt() > 0) {
                        // 验证不能超过7天
                        val numberOfDays = value2.toInt()
                        if (activity.frequencyType == 1) {
                            if (numberOfDays > 7) {
                                Toast.makeText(activity, activity.getString(R.string.check_in_days_cannot_exceed_7),
                                    Toast.LENGTH_SHORT).show()
                                return
                            }
                        } else if (activity.frequencyType == 2) {
                            if (numberOfDays > 31) {
                                Toast.makeText(activity, activity.getString(R.string.check_in_days_cannot_exceed_31),
                                    Toast.LENGTH_SHORT).show()
                                return
                            }
                        }
                        value.add(value2.toInt())
                    }
                }
                // An empty list means no weekday was ticked for type 0, or the count was blank or
                // zero for the other types.
                if (value.size == 0) {
                    Toast.makeText(activity, activity.getString(R.string.check_in_days_cannot_be_0), Toast.LENGTH_SHORT).show()
                    return
                }
                // The list is stored as JSON text, so a count of 5 becomes "[5]".
                frequency.value = Gson().toJson(value)
                habit.frequency = frequency
                val punchMode = PunchMode()
                punchMode.unit = activity.punchUnit
                punchMode.value = activity.punchCount
                punchMode.stepCount = activity.punchStep
                habit.punchMode = punchMode

                // An edited habit keeps its original creation time; a new one gets the current
                // time formatted by `DateUtil`. `updateTime`, by contrast, is raw milliseconds.
                habit.createTime = activity.habit.let {
                    if (it != null) it.createTime else DateUtil.formatDateTime(System.currentTimeMillis())
                }
                habit.updateTime = System.currentTimeMillis()
                habit.beginTime = activity.beginTime
                habit.endTime = activity.endTime
                habit.showFeedbackPopup = if (activity.switchSummary.isChecked) 1 else 0

                DatabaseHelper.getDatabase().habitDao().insertHabit(habit)
                // Clearing the cache makes later readers of `UserSession.habitCache` miss the old
                // habit list after this write.
                UserSession.habitCache = null
                Toast.makeText(activity, activity.getString(R.string.created_successfully), Toast.LENGTH_SHORT).show()
                EventBus.getDefault().post(CreateHabitEvent())
                activity.finish()
            }
        }
    }
}
