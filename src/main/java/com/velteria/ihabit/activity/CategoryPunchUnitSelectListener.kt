/*
 * Handles a tap on an item in a bottom-sheet list and closes the given dialog afterwards. Action 0
 * treats the adapter's items as `HabitCategory`, and any other action treats them as
 * `HabitPunchUnit`. `T` must therefore match the action, or the casts fail.
 */
package com.velteria.ihabit.activity

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.model.HabitCategory
import com.velteria.ihabit.model.HabitPunchUnit

class CategoryPunchUnitSelectListener<T : Any>(
    val activity: AddHabitActivity,
    val dialog: MaterialDialog,
    val action: Int
) : BaseQuickAdapter.OnItemChildClickListener<T> {

    override fun onItemClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        when (action) {
            0 -> {
                // 打卡分类
                activity.tvCategory.text = (adapter.items[position] as HabitCategory).title
                // The whole category object is kept, because the save path later reads its id.
                activity.category = adapter.items[position] as HabitCategory
                dialog.dismiss()
            }
            else -> {
                // 打卡单位
                activity.tvPunchUnit.text = (adapter.items[position] as HabitPunchUnit).title
                // Only the unit's title is stored as `punchUnit`. `updatePunchDesc` then rebuilds
                // the punch description from the new unit.
                activity.punchUnit = (adapter.items[position] as HabitPunchUnit).title
                activity.updatePunchDesc()
                dialog.dismiss()
            }
        }
    }
}
