// TEMPORARY on the stats branch: stands in for com.velteria.ihabit.activity.DialogActionClickListener
// (left out until the editor's branch compiles its action 0, the category form) with its other
// action only, the backfill sheet's date-time picker, as mended in the real file: `b(false)` is
// the picker's showLabel(false), CommonExt.setDialogWidth is material-dialogs' maxWidth and
// listener.DismissClickListener is activity.DismissClickListener. Delete this file when
// DialogActionClickListener.kt compiles.
package com.velteria.ihabit.activity

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.dialog.DateTimeConfirmClickListener
import app.dialog.DateTimeResultCallback
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.haibin.calendarview.Calendar
import com.loper7.date_time_picker.DateTimePicker
import com.velteria.ihabit.R
import kotlin.jvm.internal.Ref

class DialogActionClickListener(
    private val arg1: KeyEvent.Callback,
    private val arg2: Any,
    private val arg3: Any,
    private val arg4: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = arg1 as Context
        val calendar = arg2 as Calendar
        val tvDate = arg3 as TextView
        val selectedTm = arg4 as Ref.LongRef
        val callback = DateTimeResultCallback(tvDate, context, selectedTm)
        MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            customView(R.layout.dialog_time_picker)
            setCanceledOnTouchOutside(false)
            val view = this.getCustomView()
            val dtpPicker = view.findViewById<DateTimePicker>(R.id.dtp_picker)
            dtpPicker.setDefaultMillisecond(calendar.timeInMillis)
            dtpPicker.setDisplayType(intArrayOf(3, 4))
            dtpPicker.showLabel(false)
            view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(DismissClickListener(this, 1))
            view.findViewById<TextView>(R.id.tv_confirmed).setOnClickListener(DateTimeConfirmClickListener(this, callback, dtpPicker))
            cornerRadius(res = R.dimen.md_corner_radius)
            maxWidth(res = R.dimen.md_share_statistics_month_habits)
        }
    }
}
