/*
 * Error handler for the register screen's Rx calls, which closes the given dialog and shows the
 * error's message.
 */
package com.velteria.ihabit.activity

import android.text.TextUtils
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog

class LoginErrorConsumer(val dialog: MaterialDialog, val activity: RegisterActivity) : io.reactivex.rxjava3.functions.Consumer<Throwable> {

    override fun accept(error: Throwable) {
        dialog.dismiss()
        // Any error dismisses the dialog. A null or empty message shows no toast.
        if (!TextUtils.isEmpty(error.message)) {
            // The toast uses the activity as its context, so it shows over the register screen.
            Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show()
        }
    }
}
