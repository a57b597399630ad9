/*
 * Handles the registration response. On code 0 the new User is stored and local data moves to its
 * id; otherwise the server message is toasted.
 */
package com.velteria.ihabit.activity

import android.text.TextUtils
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.model.User

class RegisterResultConsumer<T>(
    val dialog: MaterialDialog,
    val activity: RegisterActivity
) : io.reactivex.rxjava3.functions.Consumer<T> {

    /**
     * Same success path as LoginResultConsumer, except that it neither clears
     * UserSession.cache nor fetches habits and records. checkNotNull throws on null data.
     */
    override fun accept(respResult: T) {
        // As in the login consumer, the dialog closes whatever the result, and a response that is
        // not an HttpResult throws on the cast.
        val result = respResult as HttpResult<*>
        dialog.dismiss()
        if (result.code == 0) {
            val user = checkNotNull(result.data) as User
            DatabaseHelper.getDatabase().userDao().insertUser(user)
            RegisterActivity.migrateDataToUser(activity, user.id)
        } else if (!TextUtils.isEmpty(result.msg)) {
            Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show()
        }
    }
}
