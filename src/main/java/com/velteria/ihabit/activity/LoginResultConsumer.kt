/*
 * Handles the login response on the register screen. On code 0 the returned User is stored and the
 * local data moves to that user's id. Then the user's habits and check-in records are downloaded
 * side by side and saved under that id, and an UpdateHabitEvent is posted. UserSession caches are
 * cleared right after the move and again once the download is saved, so later reads go back to the
 * database.
 */
package com.velteria.ihabit.activity

import android.text.TextUtils
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.model.User
import api.habit.CheckInRecordsResultType
import api.habit.HabitApiClient
import api.habit.HabitsResultType
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.model.UpdateHabitEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import session.UserSession

class LoginResultConsumer<T>(
    val dialog: MaterialDialog,
    val activity: RegisterActivity
) : io.reactivex.rxjava3.functions.Consumer<T> {

    /**
     * The dialog is dismissed before the result is checked, so it closes on success and on
     * failure.
     */
    override fun accept(respResult: T) {
        // The cast is unchecked, so any response that is not an HttpResult throws
        // ClassCastException here.
        val result = respResult as HttpResult<*>
        dialog.dismiss()
        if (result.code == 0) {
            // checkNotNull throws IllegalStateException if a zero code arrives with null data.
            val user = checkNotNull(result.data) as User
            DatabaseHelper.getDatabase().userDao().insertUser(user)
            RegisterActivity.migrateDataToUser(activity, user.id)
            // The cache is cleared only after local data has moved to the new user id.
            UserSession.habitCache = null
            val userId = user.id
            // Combine both remote requests for the new user and run them in the background
            val habits = HabitApiClient.instance.getHabits()!!.map {
                HabitApiClient.gson.fromJson<HttpResult<List<Habit>>>(it?.body()?.string(), HabitsResultType().type)
            }
            val records = HabitApiClient.instance.getCheckInRecords()!!.map {
                HabitApiClient.gson.fromJson<HttpResult<List<CheckInRecord>>>(it?.body()?.string(), CheckInRecordsResultType().type)
            }
            // The downloaded habits and records are saved under the user's id, then the lists reload.
            Observable.zip(habits, records) { habitResult, recordResult ->
                habitResult.data?.onEach { it.uId = userId }?.let { DatabaseHelper.getDatabase().habitDao().updateHabits(it) }
                recordResult.data?.onEach { it.uid = userId }?.let { DatabaseHelper.getDatabase().checkInRecordDao().insertRecords(it) }
                // The true only marks completion and is not read by the success callback.
                true
            }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    UserSession.habitCache = null
                    UserSession.recordCache.clear()
                    EventBus.getDefault().post(UpdateHabitEvent())
                }, ErrorIgnoringConsumer)
        } else if (!TextUtils.isEmpty(result.msg)) {
            // A non-zero code with an empty or null message shows nothing.
            Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show()
        }
    }
}
