/*
 * Switches between two panels of a color chooser as the tabs change. The first tab shows the
 * swatch list. Any other tab shows the free color picker, its lightness slider and a text view.
 */
package com.velteria.ihabit.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.slider.LightnessSlider
import com.google.android.material.tabs.TabLayout

class TabVisibilityListener(
    val tabLayout: TabLayout,
    val recyclerView: RecyclerView,
    val colorPicker: ColorPickerView,
    val textView: TextView,
    val lightnessSlider: LightnessSlider
) : TabLayout.OnTabSelectedListener {

    /**
     * Reselecting and unselecting do nothing; all switching happens in onTabSelected.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Reads the selected position from tabLayout rather than from the tab argument, so the
        // listener must be attached to that same layout.
        if (tabLayout.getSelectedTabPosition() == 0) {
            recyclerView.setVisibility(View.VISIBLE)
            // Hidden views are set to INVISIBLE, not GONE, so they keep their layout space and the
            // panel size stays the same across switches.
            colorPicker.setVisibility(View.INVISIBLE)
            textView.setVisibility(View.INVISIBLE)
            lightnessSlider.setVisibility(View.INVISIBLE)
        } else {
            recyclerView.setVisibility(View.INVISIBLE)
            colorPicker.setVisibility(View.VISIBLE)
            textView.setVisibility(View.VISIBLE)
            lightnessSlider.setVisibility(View.VISIBLE)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
}
