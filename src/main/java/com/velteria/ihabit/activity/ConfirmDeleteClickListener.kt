/*
 * Backs a confirm button whose action depends on mode. Mode 0 hands a statistics activity, a
 * scroll view and the dialog to the weekly share routine. Any other mode deletes a punch unit from
 * the database, removes it from its list adapter and closes the dialog.
 */
package com.velteria.ihabit.activity

import app.habit.adapter.PunchUnitAdapter
import android.view.View
import android.widget.ScrollView
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.HabitPunchUnit

class ConfirmDeleteClickListener : View.OnClickListener {

    val mode: Int

    val dialog: MaterialDialog

    val target: Any

    val adapter: Any

    /**
     * Both activity and adapter are typed Any, so their real types must match mode or the casts in
     * onClick throw ClassCastException.
     */
    constructor(activity: Any, adapter: Any, dialog: MaterialDialog, mode: Int) {
        this.target = activity
        this.mode = mode
        this.adapter = adapter
        this.dialog = dialog
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val activity = target as HabitStatisticsActivity
                val scrollView = adapter as ScrollView
                SharePunchCountWeekDialogClickListener.sharePunchCountWeekView(
                    activity, scrollView, dialog, v
                )
            }

            else -> {
                val item = target as HabitPunchUnit
                val adapter = this.adapter as PunchUnitAdapter
                // The row is deleted first, then the same object is removed from the adapter, so
                // the adapter must hold an equal item for remove to find it.
                DatabaseHelper.getDatabase().habitDao().deleteHabitPunchUnit(item)
                adapter.remove(item)
                dialog.dismiss()
            }
        }
    }
}
