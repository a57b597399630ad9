package com.velteria.ihabit.activity

import android.text.TextUtils
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.model.User

class RegisterResultHandler<T>(
    val dialog: MaterialDialog,
    val activity: RegisterActivity
) : q8.g_2<T> {

    /**
     * Same success path as RegisterCacheResultConsumer, except that it neither clears
     * UserSession.cache nor fetches habits and records. checkNotNull throws on null data.
     */
    override fun accept(respResult: T) {
        val result = respResult as HttpResult
        dialog.dismiss()
        if (result.getCode() == 0) {
            val user = checkNotNull(result.getData()) as User
            DatabaseHelper.getDatabase().userDao().insert(user)
            RegisterActivity.migrateDataToUser(activity, user.getId())
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show()
        }
    }
}
