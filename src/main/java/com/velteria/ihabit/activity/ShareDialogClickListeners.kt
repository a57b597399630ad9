/*
 * Static helpers that serve as click targets for the share sheets' buttons; each cancel only
 * dismisses its dialog.
 */
package com.velteria.ihabit.activity

import android.view.View
import android.widget.ScrollView
import app.helpers.CommonHelpers
import com.afollestad.materialdialogs.MaterialDialog

/** The cancel button of the month share sheet. */
object ShareMonthDialogClickListener {
    @JvmStatic
    fun dismissDialog(dialog: MaterialDialog, v: View?) = dialog.dismiss()
}

/** The cancel button of the check-in time share sheet. */
object SharePunchTmWeekDialogClickListener {
    @JvmStatic
    fun dismissDialog(dialog: MaterialDialog, v: View?) = dialog.dismiss()
}

/** The buttons of the check-in count share sheet: cancel, and share the sheet as an image. */
object SharePunchCountWeekDialogClickListener {
    @JvmStatic
    fun dismissDialog(dialog: MaterialDialog, v: View?) = dialog.dismiss()

    @JvmStatic
    fun sharePunchCountWeekView(activity: HabitStatisticsActivity, scrollView: ScrollView, dialog: MaterialDialog, v: View?) {
        // The scroll view is turned into a shared image while the sheet is still showing, and the
        // sheet is dismissed only afterwards.
        CommonHelpers.shareScrollViewImage(activity, scrollView)
        dialog.dismiss()
    }
}
