/*
 * Handles three settings actions by kind: kind 0 shows a bottom-sheet picker filled with the
 * fragment's week-start labels, kind 1 opens HabitManagementActivity, and any other kind opens the
 * app's store listing. The picker passes selection to SheetItemSelectListener together with the
 * adapter and dialog. The store branch sends a market: URI only to the Play Store app.
 */
package com.velteria.ihabit.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.HabitManagementActivity
import app.habit.adapter.ShowModeAdapter
import listener.SheetItemSelectListener

class MenuClickListener(val fragment: SettingFragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val context = fragment.requireContext()
                val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
                dialog.customView(viewRes = R.layout.dialog_habit_show_mode)
                // customView must be called before this lookup, since the RecyclerView lives in
                // the layout it inflates.
                val habitRv = dialog.getCustomView().findViewById<RecyclerView>(R.id.rv_habit)
                habitRv.layoutManager =
                    LinearLayoutManager(
                        fragment.requireContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                val habitAdapter = ShowModeAdapter()
                habitRv.adapter = habitAdapter
                habitAdapter.submitList(fragment.weekStartDescList)
                // Mode 2 is passed to SheetItemSelectListener with the adapter and dialog so a
                // selection can be handled there.
                habitAdapter.setOnItemClickListener(SheetItemSelectListener(2, fragment, habitAdapter, dialog))
                dialog.cornerRadius(res = R.dimen.md_corner_radius)
                dialog.show()
            }

            1 -> {
                val context = fragment.requireContext()
                fragment.startActivity(Intent(context, HabitManagementActivity::class.java))
            }

            else -> {
                try {
                    val uri = Uri.parse("market://details?id=com.velteria.ihabit")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Limiting the intent to the Play Store package means no other app can handle
                    // it. If that app is missing, startActivity throws, and the catch below only
                    // logs, so the click does nothing visible.
                    intent.setPackage("com.android.vending")
                    // The new-task flag starts the store in its own task rather than stacking it
                    // on this app's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
