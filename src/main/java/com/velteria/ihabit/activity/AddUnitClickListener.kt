/*
 * Adds a check-in unit typed into a dialog field for the current user. Empty or already-used
 * titles are rejected with a toast. Otherwise a new HabitPunchUnit is stored through the habit
 * DAO, appended to the adapter's list, and the dialog is closed. The database write comes before
 * the list update, and the dialog stays open whenever input is rejected, so the user can correct
 * it.
 */
package com.velteria.ihabit.activity

import app.habit.adapter.PunchUnitAdapter
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.HabitPunchUnit
import session.UserSession
import java.util.UUID

class AddUnitClickListener(private val unitInput: MaterialEditText,
    private val activity: AddHabitActivity,
    private val adapter: PunchUnitAdapter,
    private val dialog: MaterialDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        val newCategoryName = unitInput.text.toString()
        val uId = UserSession.getUserId()

        // TextUtils.isEmpty only catches a zero-length string, so a title made only of spaces gets
        // through.
        if(TextUtils.isEmpty(newCategoryName)) {
            Toast.makeText(activity,
                activity.getString(R.string.check_in_unit_cannot_be_empty),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val habitUnits =
                DatabaseHelper.getDatabase().habitDao().queryHabitPunchUnits(uId)

            // Titles are compared with exact, case-sensitive equality. A null query result counts
            // as no clash, because the safe call then yields null, which is not equal to true.
            if(habitUnits?.any { it.title == newCategoryName } == true) {
                Toast.makeText(activity,
                    activity.getString(R.string.check_in_unit_exists),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val habitUnit = HabitPunchUnit()
                // The UUID's 36 characters lose their four hyphens, leaving a 32-character id.
                habitUnit.id = UUID.randomUUID().toString().replace("-", "")
                habitUnit.uId = uId
                habitUnit.title = newCategoryName
                habitUnit.createTime = System.currentTimeMillis()

                DatabaseHelper.getDatabase().habitDao().insertHabitPunchUnit(habitUnit)

                // 将新单位追加到列表末尾
                if (adapter.displayEmptyView()) {
                    adapter.notifyItemRemoved(0)
                }
                // The backing list must be mutable at runtime for this cast and add. After the
                // add, size - 1 is the new item's index: for example, 3 items become 4 and
                // position 3 is announced.
                val added = (adapter.items as MutableList).add( habitUnit)
                if (added) {
                    adapter.notifyItemInserted(adapter.items.size - 1)
                }
                dialog.dismiss()
            }
        }
    }
}
