/*
 * Cancel handler that dismisses the dialog it was built with.
 */
package com.velteria.ihabit.activity

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class DialogDismissListener(val dialog: MaterialDialog, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 各模式均只关闭对话框
        dialog.dismiss()
    }
}
