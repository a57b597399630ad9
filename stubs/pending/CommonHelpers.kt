// TEMPORARY on the widgets branch: stands in for app.helpers.CommonHelpers (left out: the file
// holds library code that does not compile here) with the one member the widgets call; its body is
// CommonHelpers.saveCheckInRecord as mended in place. Delete this file when CommonHelpers.kt compiles.
package app.helpers

import android.text.TextUtils
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.util.DateUtil
import session.UserSession
import java.util.Calendar

class CommonHelpers {
    companion object {
        @JvmStatic
        fun saveCheckInRecord(checkInRecord: CheckInRecord) {
            DatabaseHelper.getDatabase().checkInRecordDao().insertRecords(listOf(checkInRecord))
            val habitId = checkInRecord.habitId
            val recordDate = checkInRecord.recordDate
            val key = if (!TextUtils.isEmpty(recordDate)) {
                DateUtil.formatTime(DateUtil.parseDateToMillis(recordDate!!), "yyyy") + "_" + habitId
            } else {
                DateUtil.newCalendar().get(Calendar.YEAR).toString() + "_" + habitId
            }
            val recordCache = UserSession.recordCache
            if (recordCache.containsKey(key)) {
                recordCache.remove(key)
            }
        }
    }
}
