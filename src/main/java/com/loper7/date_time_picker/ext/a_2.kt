package com.loper7.date_time_picker.ext

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * The app's own helpers that its callers reach under this name (not part of the date-time picker).
 */
object a_2 {
    // 是否正在备份：set by MyDayToolbarClickListener, reset by BackupSuccessConsumer / BackupErrorConsumer.
    @JvmField
    var b = false

    // 隐藏软键盘
    @JvmStatic
    fun k(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
