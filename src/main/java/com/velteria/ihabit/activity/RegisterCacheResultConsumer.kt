package com.velteria.ihabit.activity

import android.text.TextUtils
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.model.User
import api.habit.HabitApiClient
import session.UserSession

class RegisterCacheResultConsumer<T>(
    val dialog: MaterialDialog,
    val activity: RegisterActivity
) : q8.g_2<T> {

    /**
     * The dialog is dismissed before the result is checked, so it closes on success and on
     * failure.
     */
    override fun accept(respResult: T) {
        val result = respResult as HttpResult
        dialog.dismiss()
        if (result.getCode() == 0) {
            // checkNotNull throws IllegalStateException if a zero code arrives with null data.
            val user = checkNotNull(result.getData()) as User
            DatabaseHelper.getDatabase().userDao().insert(user)
            RegisterActivity.migrateDataToUser(activity, user.getId())
            // The cache is cleared only after local data has moved to the new user id.
            UserSession.habitCache = null
            val userId = user.getId()
            // Combine both remote requests for the new user and run them in the background
            val habits = io.reactivex.rxjava3.internal.operators.observable.i_2(
                HabitApiClient.getApi().getHabits(), kotlin.reflect.q_2.g
            )
            val records = io.reactivex.rxjava3.internal.operators.observable.i_2(
                HabitApiClient.getApi().getRecords(),
                kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt.l
            )
            p8.l_2.g(habits, records, com.android.billingclient.api.i_2(userId))
                .f(io.reactivex.rxjava3.schedulers.a_2.a).c(o8.b_2.a())
                .d(com.google.gson.internal.e_2.a, com.google.gson.internal.f_2.a)
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            // A non-zero code with an empty or null message shows nothing.
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show()
        }
    }
}
