/*
 * Closes the dialog passed in at construction and ignores the dialog that `invoke` receives.
 */
package com.velteria.ihabit.activity

import com.afollestad.materialdialogs.MaterialDialog

class DismissDialogCallback(val dialog: MaterialDialog) : (MaterialDialog) -> Unit {

    override fun invoke(v1: MaterialDialog) {
        dialog.dismiss()
    }
}
