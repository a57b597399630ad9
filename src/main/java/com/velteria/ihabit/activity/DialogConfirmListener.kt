/*
 * Confirm handler whose two untyped arguments are cast by mode: mode 0 reads a MaterialEditText
 * and AddHabitActivity, while other modes read a HabitCategory and its HabitCategoryAdapter. A
 * pair that does not match the mode throws ClassCastException. Every path closes the dialog,
 * including the rejected ones.
 */
package com.velteria.ihabit.activity

import android.view.View
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.HabitCategory
import com.velteria.ihabit.util.NumberFormatUtil
import app.habit.adapter.HabitCategoryAdapter

/**
 * 统一实现的两个对话框
 * [mode] 0 标记打卡步长对话框，其他值为自定类型对话框
 */
class DialogConfirmListener(
    val first: Any,
    val second: Any,
    val dialog: MaterialDialog,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val activity = second as AddHabitActivity
                val content =  first as MaterialEditText
                val step: Double
                try {
                    // Empty or non-numeric text such as "abc" throws here, and any parse failure
                    // shows the too-large message.
                    step = content.text.toString().toDouble()
                } catch (e: Exception) {
                    val errorMsg = activity.getString(R.string.the_value_is_too_large)
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                    return
                }

                // Zero and negative steps are rejected, leaving punchStep unchanged.
                if (step <= 0) {
                    val errorMsg = activity.getString(R.string.check_in_increase_quantity_must_be_greater_than_0)
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                    return
                }
                // punchStep is assigned before updatePunchDesc runs.
                activity.punchStep = step
                activity.tvPunchStep.setText(NumberFormatUtil.formatDefault(step))
                activity.updatePunchDesc()
                dialog.dismiss()
            }

            else -> {
                val habitCategory = first as HabitCategory
                val adapter = second as HabitCategoryAdapter
                // 从数据库删除
                DatabaseHelper.getDatabase().habitDao().deleteHabitCategory(habitCategory)
                adapter.remove(habitCategory)
                dialog.dismiss()
            }
        }

    }
}
