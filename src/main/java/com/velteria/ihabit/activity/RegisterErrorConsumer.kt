/*
 * Error handler for a registration stream. It closes the given dialog and, when the error carries
 * a message, shows that message as a short toast.
 */
package com.velteria.ihabit.activity

import android.text.TextUtils
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.rxjava3.functions.Consumer

class RegisterErrorConsumer(
    private val dialog: MaterialDialog,
    private val activity: RegisterActivity
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Dismissing comes first, so the dialog closes even when the message is null or empty and
        // no toast appears.
        dialog.dismiss()

        if (!TextUtils.isEmpty(throwable.message)) {
            Toast.makeText(activity, throwable.message, Toast.LENGTH_SHORT)
                .show()
        }
    }
}
