/*
 * Rebuilds the shade grid from the color chosen in the picker and shares the list through the
 * colors holder.
 */
package com.velteria.ihabit.activity

import app.habit.adapter.ColorStepAdapter
import com.flask.colorpicker.OnColorSelectedListener
import common.CalendarFields
import kotlin.jvm.internal.Ref

class ColorPickListener(
        val colors: Ref.ObjectRef<List<String>>,
        val stepColorAdapter: ColorStepAdapter) : OnColorSelectedListener {
    override fun onColorSelected(color: Int) {
        // The mask keeps the RGB bits and forces full alpha, e.g. 0x80123456 becomes "#FF123456".
        colors.element = CalendarFields.colorShades(10, String.format("#FF%06X", 0xFFFFFF and color))
        stepColorAdapter.submitList(colors.element)
    }
}
