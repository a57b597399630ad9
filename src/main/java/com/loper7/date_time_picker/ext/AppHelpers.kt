/*
 * Stateless helpers plus one shared mutable flag. hideKeyboard closes the input method for
 * whichever view has focus, backupInProgress is a global boolean that any caller can read or set,
 * and completionRate returns the second value of HabitUtils.getProgressPair.
 */
package com.loper7.date_time_picker.ext

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.HabitUtils

/**
 * The app's own helpers, filed under this package: hide the keyboard before a dialog opens, a
 * backup-in-progress flag, and a day's completion rate.
 */
object AppHelpers {

    @JvmField
    var backupInProgress = false

    /** Hides the soft keyboard of the focused view, if any. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token to pass, so the method returns without
        // touching the input method manager.
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The share of the habit's daily target that the record reaches. */
    @JvmStatic
    fun completionRate(habit: Habit, record: CheckInRecord?): Double = HabitUtils.getProgressPair(habit, record).second
}
