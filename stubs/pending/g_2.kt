// TEMPORARY on the widgets branch: stands in for com.google.android.material.search.g_2 (left out
// until the register and statistics screens its other modes use compile) with its mode 4 only, the
// widget screen's habit picker, as mended in place. Delete this file when g_2.kt compiles.
package com.google.android.material.search

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.habit.adapter.HabitColorAdapter
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.ConfigurationWidgetActivity
import listener.ModeSelectListener
import session.UserSession

class g_2(@JvmField val a: Int, @JvmField val b: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (a) {
            4 -> with(b as ConfigurationWidgetActivity) {
                val habitList = UserSession.getHabits()
                MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                    customView(R.layout.dialog_widget_select_habit)
                    val recycler = getCustomView().findViewById<RecyclerView>(R.id.rv_habit)
                    recycler.layoutManager = LinearLayoutManager(this@with)
                    val adapter = HabitColorAdapter()
                    recycler.adapter = adapter
                    adapter.submitList(habitList)
                    adapter.setOnItemClickListener(ModeSelectListener(1, this@with, habitList, this))
                    cornerRadius(res = R.dimen.md_corner_radius)
                }.show()
            }
        }
    }
}
