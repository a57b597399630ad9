/*
 * Saves one check-in for the habit shown in HabitStatisticsActivity, then updates everything that
 * depends on it. It reuses the day's record or creates one for the current user and date, appends
 * an entry and persists it. It then enqueues a widget sync, swaps in the stored row, redraws the
 * month and posts FinishedCheckInRecordEvent.
 */
package com.velteria.ihabit.activity

import org.greenrobot.eventbus.EventBus
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.haibin.calendarview.Calendar
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.FinishedCheckInRecordEvent
import com.velteria.ihabit.model.CheckInEntry
import app.helpers.CommonHelpers
import session.UserSession

class CheckInSaveRunnable(
    val activity: HabitStatisticsActivity, // 持有引用
    val record: CheckInRecord?,
    val selectDate: String,
    val amount: Double,
    val note: String,
    val timestamp: Long,
    val calendar: Calendar
): Runnable {
    override fun run() {
        val rec: CheckInRecord

        if (record != null) {
            rec = record
        } else {
            rec = CheckInRecord()
            // activity.habit must be non-null here and below, or the !! throws.
            rec.habitId = activity.habit!!.id
            rec.uid = UserSession.getUserId()
            rec.recordDate = selectDate
        }

        // Each check-in appends one CheckInEntry, so a single day's record can hold several entries.
        rec.checkInTmArray.add(CheckInEntry(timestamp,amount,activity.habit!!.diffRate,note))
        rec.updateTm = System.currentTimeMillis()
        CommonHelpers.saveCheckInRecord(rec)

        // Enqueued only after saveCheckInRecord returns.
        val widgetSyncRequest = OneTimeWorkRequest.Builder(WidgetSyncWorker::class.java).build()
        WorkManager.getInstance(activity).enqueue(widgetSyncRequest)

        // Reads the stored row for selectDate..selectDate back; [0] assumes the save produced one.
        val insertRecord = DatabaseHelper.getDatabase().checkInRecordDao().queryRecordsInRange(
            rec.uid,activity.habit!!.id,selectDate,selectDate)[0]
        if (record != null) {
            // The old object is dropped first so the cache does not hold two records for the date.
            activity.checkInRecords.remove(record)
        }
        activity.checkInRecords.add(insertRecord)

        activity.refreshViews(calendar.year, calendar.month)

        // 通知所有人打卡记录发生变化
        EventBus.getDefault().post(FinishedCheckInRecordEvent())
    }
}
