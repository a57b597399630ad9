// Temporary (see README.md here): the statistics area's classes, as far as the editor's shared
// listeners name them.
package com.velteria.ihabit.activity

import android.view.View
import android.widget.ScrollView
import com.afollestad.materialdialogs.MaterialDialog

class HabitStatisticsActivity : com.velteria.ihabit.base.BaseActivity()

object ShareMonthDialogClickListener {
    fun dismissDialog(dialog: MaterialDialog, v: View?) = dialog.dismiss()
}

object SharePunchTmWeekDialogClickListener {
    fun dismissDialog(dialog: MaterialDialog, v: View?) = dialog.dismiss()
}

object SharePunchCountWeekDialogClickListener {
    fun dismissDialog(dialog: MaterialDialog, v: View?) = dialog.dismiss()
    fun sharePunchCountWeekView(activity: HabitStatisticsActivity, view: ScrollView, dialog: MaterialDialog, v: View?) = dialog.dismiss()
}
