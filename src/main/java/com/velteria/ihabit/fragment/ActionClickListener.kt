/*
 * Dispatches one click to one of two actions chosen by kind, casting the untyped target and
 * arguments to whatever that action needs, so a mismatched kind and argument pairing fails with a
 * ClassCastException only when the view is clicked. The share branch hands everything to
 * ShareDialogHelper. The picker branch builds a bottom-sheet dialog, fills a ShowModeAdapter from
 * the label list, and gives selection handling to a ShowModeItemClickListener that receives the
 * value list, the adapter and the dialog it may need to close.
 */
package com.velteria.ihabit.fragment

import android.view.View
import android.widget.ScrollView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.velteria.ihabit.R
import app.habit.adapter.ShowModeAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment

/**
 * Kind 0 shares a screenshot of YearStatisticsFragment: firstArg is the ScrollView and
 * secondArg the open dialog. Any other kind opens a bottom-sheet picker for SettingFragment:
 * firstArg holds the labels to show and secondArg the values.
 */
class ActionClickListener(
    val target: BaseFragment, val firstArg: Any, val secondArg: Any, val kind: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                ShareDialogHelper.shareScreenshot(
                    target as YearStatisticsFragment,
                    firstArg as ScrollView,
                    secondArg as MaterialDialog,
                    v)
            }

            else -> {
                val fragment = target as SettingFragment
                val descList = firstArg as List<String>
                // The value list is not shown in the sheet; it is passed only to the item click
                // listener below, next to the adapter holding the labels.
                val valueList = secondArg as List<String?>
                val context = fragment.requireContext()
                val dialog =
                    MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
                // The layout must be set first, because getCustomView returns the view inflated by
                // this call.
                dialog.customView(viewRes = R.layout.dialog_habit_show_mode)
                val rootView = dialog.getCustomView()
                val habitRv = rootView.findViewById<RecyclerView>(R.id.rv_habit)
                // A vertical, non-reversed list, so labels appear top to bottom in list order.
                habitRv.layoutManager =
                    LinearLayoutManager(
                        fragment.requireContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                val habitAdapter =
                    ShowModeAdapter()
                habitRv.adapter = habitAdapter
                // The adapter is attached before its data is submitted, so the list shows the
                // labels as soon as the dialog opens.
                habitAdapter.submitList(descList)
                habitAdapter.setOnItemClickListener(
                    androidx.fragment.app.ShowModeItemClickListener(fragment, habitAdapter, valueList, dialog)
                )
                // Styling is applied before show so the sheet opens with rounded corners.
                dialog.cornerRadius(res = R.dimen.md_corner_radius)
                dialog.show()
            }
        }
    }
}
