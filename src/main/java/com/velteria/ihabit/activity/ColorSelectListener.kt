/*
 * Handles a tap on a base color in the grid. It marks the tapped color as selected and builds the
 * shades for it. The shades go both into the shade row and into the shared holder, so whoever
 * created the holder can read the latest choice.
 */
package com.velteria.ihabit.activity

import app.habit.adapter.ColorPickerAdapter
import app.habit.adapter.ColorStepAdapter
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import kotlin.jvm.internal.Ref
import common.CalendarFields

class ColorSelectListener(
        val adapter: ColorPickerAdapter, val colors: Ref.ObjectRef<List<String>>,
        val stepColorAdapter: ColorStepAdapter
) : BaseQuickAdapter.OnItemClickListener<String> {

    override fun onClick(adapter: BaseQuickAdapter<String, *>, v: View, position: Int) {
        this.adapter.selectedIndex = position
        // Redraws the whole grid so both the old and the new selection update their look.
        this.adapter.notifyDataSetChanged()
        // Ten shades derived from the selected base color
        val list = CalendarFields.colorShades(10, CalendarFields.DEFAULT_COLORS[position])
        // The Ref holder is shared with the code that built this listener, and writing element
        // hands the new shades back to it.
        colors.element = list
        stepColorAdapter.submitList(list)
    }
}
