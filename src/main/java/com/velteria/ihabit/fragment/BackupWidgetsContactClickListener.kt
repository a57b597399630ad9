/*
 * Handles taps on three SettingFragment rows; the backup path uploads the signed-in user's habits
 * and check-in records changed since the last sync. It reads the user from UserSession and queries
 * the habit and check-in record DAOs. It then builds two RxJava uploads, each of which becomes a
 * no-request reply when there is nothing to send, and zips them. When the stored token has
 * expired, a token refresh runs first through UserTokenMapper. The shared flag
 * AppHelpers.backupInProgress blocks overlapping backups; it is set before the request is built
 * and cleared here on the early return and in the catch, while BackupSuccessConsumer and
 * BackupErrorConsumer receive the outcome on the main thread.
 */
package com.velteria.ihabit.fragment

import android.content.Intent
import android.view.View
import android.widget.Toast
import api.habit.HabitApiClient
import api.habit.HabitSyncResultType
import api.habit.SyncReply
import api.habit.UserApiClient
import com.loper7.date_time_picker.ext.AppHelpers
import com.velteria.ihabit.activity.ContactUsActivity
import com.velteria.ihabit.activity.WidgetsListActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.util.BackupErrorConsumer
import com.velteria.ihabit.util.BackupSuccessConsumer
import com.velteria.ihabit.util.CheckInRecordSyncMapper
import com.velteria.ihabit.util.UserTokenMapper
import app.helpers.CommonHelpers
import com.velteria.ihabit.model.HttpResult
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import session.UserSession

/**
 * action 0 starts a backup, 1 opens the widget list, and any other value opens the contact page.
 */
class BackupWidgetsContactClickListener(private val fragment: SettingFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // With no signed-in user, action 0 does nothing, not even a toast.
                val user = UserSession.getUser()
                if (user != null) {
                    // Backups are at least 24 * 60 * 60 * 1000 = 86,400,000 ms (one day) apart.
                    // The product fits in Int.
                    if (System.currentTimeMillis() - user.syncTime < 24 * 60 * 60 * 1000) {
                        // Example: a last sync at 10,000,000 ms and a tap at 60,000,000 ms give
                        // 50,000,000, under 86,400,000, so only this toast shows and nothing is
                        // sent.
                        Toast.makeText(fragment.requireContext(), "备份时间间隔过短，请等待", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    // While AppHelpers.backupInProgress is set, a second tap only shows a toast and returns.
                    if (AppHelpers.backupInProgress) {
                        Toast.makeText(fragment.requireContext(), "备份中，请等待", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val latestUser = UserSession.getUser()
                    val myContext = fragment.requireContext()
                    // The user is read again here rather than reusing user.
                    val userId = latestUser!!.id
                    val lastSyncTime = latestUser.syncTime
                    if (!AppHelpers.backupInProgress) {
                        // From here on, every exit path must reset AppHelpers.backupInProgress. The "nothing changed"
                        // return and the catch block do it here.
                        AppHelpers.backupInProgress = true
                        try {
                            val unSyncHabits =
                                DatabaseHelper.getDatabase().habitDao().queryHabitsSince(
                                    lastSyncTime, userId
                                )
                            val unSyncRecords =
                                DatabaseHelper.getDatabase().checkInRecordDao()
                                    .queryRecordsSince(
                                        lastSyncTime,
                                        userId
                                    )
                            // Both lists hold only rows changed since lastSyncTime for this user.
                            // If both are null or empty, no request is built.
                            if (unSyncHabits.isNullOrEmpty() && unSyncRecords.isNullOrEmpty()) {
                                AppHelpers.backupInProgress = false
                                // The flag is cleared before returning, since nothing is
                                // subscribed on this path and no consumer runs to clear it.
                                Toast.makeText(myContext, "当前数据已经是最新", Toast.LENGTH_SHORT).show()
                                return
                            } else {
                                // 开始备份
                                Toast.makeText(myContext, "开始备份...", Toast.LENGTH_SHORT).show()
                            }
                            // Wrapping in just(true).flatMap means the mapper runs at
                            // subscription, so the request starts on the io scheduler set below.
                            val habitBaseResp = Observable.just(true).flatMap(
                                // Like CheckInRecordSyncMapper: no changed habits, no request, a reply whose count is 0.
                                Function<Boolean, Observable<HttpResult<SyncReply>>> {
                                    if (unSyncHabits.isNullOrEmpty()) Observable.just(HttpResult<SyncReply>().apply { data = SyncReply() })
                                    else HabitApiClient.instance.syncHabits(hashMapOf<String?, Any?>("habits" to unSyncHabits))!!.map {
                                        // If the body is null, Gson returns null, and RxJava's map
                                        // does not accept a null value, so the stream errors into
                                        // BackupErrorConsumer.
                                        HabitApiClient.gson.fromJson<HttpResult<SyncReply>>(it?.body()?.string(), HabitSyncResultType().type)
                                    }
                                }
                            )
                            // CheckInRecordSyncMapper is handed the changed records and does for
                            // them what the habit mapper above does for habits.
                            val recordBaseResp = Observable.just(true).flatMap(
                                CheckInRecordSyncMapper(
                                    unSyncRecords
                                )
                            )

                            // 合并两个响应
                            // Both replies must be accepted; the backup time is then the local time now.
                            val zip = Observable.zip(habitBaseResp, recordBaseResp) { habitResult, recordResult ->
                                if (habitResult.code != 0) throw Exception(habitResult.msg)
                                // Checked after the habit reply, so when both fail the error
                                // carries only the habit message.
                                if (recordResult.code != 0) throw Exception(recordResult.msg)
                                System.currentTimeMillis()
                            }
                            // resp is the stream that gets subscribed. Without a token refresh it
                            // is just the zipped upload.
                            var resp: Observable<Long> = zip

                            val currentUser = checkNotNull(UserSession.getUser())
                            // With an expired token, the refresh runs first and zip is handed to
                            // UserTokenMapper, so the upload follows the refresh.
                            if (currentUser.tokenExpired <= System.currentTimeMillis()) {
                                // A tokenExpired equal to the current time already counts as
                                // expired. The refresh reply passes through
                                // CommonHelpers.INSTANCE, and then UserTokenMapper receives it
                                // together with currentUser and zip.
                                val userResp = UserApiClient.instance.refreshToken()!!
                                    .map(CommonHelpers.INSTANCE)
                                    .flatMap(
                                        UserTokenMapper(
                                            currentUser,
                                            zip
                                        ) as Function<Any?, Observable<Long>>
                                    )
                                // Replacing resp means the subscribe below starts the refresh
                                // rather than the upload.
                                resp = userResp
                            }
                            // Results arrive on the main thread, so the consumers can show toasts.
                            // Stream errors go to BackupErrorConsumer, not to the catch below.
                            resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                BackupSuccessConsumer(
                                    unSyncHabits,
                                    unSyncRecords, myContext
                                ),
                                BackupErrorConsumer(
                                    myContext
                                )
                            )
                        } catch (e: Exception) {
                            // Only errors thrown while building the request land here, such as the
                            // checkNotNull above.
                            e.printStackTrace()
                            // Clearing the flag lets a later tap try again; if it stayed set,
                            // every later tap would stop at the in-progress toast.
                            AppHelpers.backupInProgress = false
                        }
                    }
                }
            }

            // Action 1 opens WidgetsListActivity from the fragment's context, with no user or
            // backup check.
            1 -> fragment.startActivity(
                Intent(
                    fragment.requireContext(), WidgetsListActivity::class.java
                )
            )

            else -> fragment.startActivity(
                Intent(
                    fragment.requireContext(), ContactUsActivity::class.java
                )
            )
        }
    }
}
