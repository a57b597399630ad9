/*
 * Handles confirm taps in three dialogs, chosen by mode. Mode 0 applies a picked color to the
 * add-habit screen, mode 1 applies a picked emoji icon, and other values clear a day's check-ins
 * on the home screen after a delay. The first constructor takes its mode from the caller; the
 * second always sets mode 2, which falls into the else branch.
 */
package com.velteria.ihabit.activity

import app.habit.adapter.ColorStepAdapter
import android.graphics.Color
import android.view.View
import androidx.emoji2.widget.EmojiTextView
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.fragment.HomeFragment
import com.velteria.ihabit.model.CheckInRecordContainer

class DialogClickListener : View.OnClickListener {

    val mode: Int

    val dialog: MaterialDialog

    val target: Any

    val payload: Any

    /**
     * Here parameter must be a ColorStepAdapter for mode 0 or an EmojiTextView for mode 1; any
     * other mode casts the activity to HomeFragment and throws.
     */
    constructor(activity: AddHabitActivity, parameter: Any, dialog: MaterialDialog, mode: Int) {
        this.target = activity
        this.mode = mode
        this.payload = parameter
        this.dialog = dialog
    }

    constructor(dialog: MaterialDialog, target: HomeFragment, payload: CheckInRecordContainer) {
        this.mode = 2
        this.dialog = dialog
        this.target = target
        this.payload = payload
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val activity = target as AddHabitActivity
                val adapter = payload as ColorStepAdapter
                // selectedPosition must index a real item, and the stored string must be a format
                // Color.parseColor accepts, such as #RRGGBB. Otherwise it throws
                // IllegalArgumentException below, after the dialog has already been dismissed.
                activity.habitColor = adapter.items[adapter.selectedPosition]
                dialog.dismiss()
                activity.rivHabitColor.setColorFilter(Color.parseColor(activity.habitColor))
                // The same color filter is applied to both preview images so they stay in step.
                activity.rivCombineHabitColor.setColorFilter(Color.parseColor(activity.habitColor))
            }

            1 -> {
                val activity = target as AddHabitActivity
                val emojiTextView = payload as EmojiTextView
                val icon = emojiTextView.text.toString()
                activity.icon = icon
                activity.etvCombineIcon.text = icon
                dialog.dismiss()
            }

            else -> {
                val fragment = target as HomeFragment
                val item = payload as CheckInRecordContainer
                dialog.dismiss()
                // The clear is posted on the recycler's handler to run 600 ms later rather than at
                // once, so it starts after the dialog has closed.
                fragment.habitRecycler.postDelayed(
                    com.velteria.ihabit.fragment.ClearDayRunnable(item, fragment),
                    600L
                )
            }
        }
    }
}
