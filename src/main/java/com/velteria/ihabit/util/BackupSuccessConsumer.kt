/*
 * Ends a successful backup whose emitted value is the upload time. It clears
 * AppHelpers.backupInProgress and stamps that time on the user's syncTime, each habit's updateTime
 * and each record's updateTm. It then saves them, clears UserSession.cachedUser, posts a
 * SyncDataEvent and shows a toast. Any value other than a Long throws at the cast, and having no
 * session user throws at user!!.
 */
package com.velteria.ihabit.util

import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.widget.Toast

import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.model.SyncDataEvent

import session.UserSession

class BackupSuccessConsumer<T>(
    private val habits: List<Habit>?,
    private val records: List<CheckInRecord>?,
    private val context: Context
) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(uploadTime: T) {
        val syncTime = (uploadTime as Long)
        com.loper7.date_time_picker.ext.AppHelpers.backupInProgress = false
        val user = UserSession.getUser()
        user!!.syncTime = syncTime
        // 更新习惯项
        if (!habits.isNullOrEmpty()) {
            habits.forEach {
                it.updateTime = syncTime
            }
            DatabaseHelper.getDatabase().habitDao().updateHabits(habits)
        }

        // 更新记录
        if (!records.isNullOrEmpty()) {
            records.forEach {
                it.updateTm = syncTime
            }
            DatabaseHelper.getDatabase().checkInRecordDao().insertRecords(records)
        }

        DatabaseHelper.getDatabase().userDao().insertUser(user)

        // 更新到当前会话
        UserSession.cachedUser = null

        EventBus.getDefault().post(SyncDataEvent(syncTime))

        Toast.makeText(context, "备份成功", Toast.LENGTH_SHORT).show()
    }
}
