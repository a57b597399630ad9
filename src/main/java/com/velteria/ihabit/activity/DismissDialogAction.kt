/*
 * A dialog action callback that dismisses the captured dialog and ignores the dialog passed to
 * invoke.
 */
package com.velteria.ihabit.activity

import com.afollestad.materialdialogs.MaterialDialog

class DismissDialogAction(val dialog: MaterialDialog) :
    Function1<MaterialDialog, Unit> {

    override fun invoke(materialDialog: MaterialDialog) {
        dialog.dismiss()
    }
}
