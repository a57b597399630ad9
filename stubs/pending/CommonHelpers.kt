// TEMPORARY on the widgets and stats branches: stands in for app.helpers.CommonHelpers (left out
// until the server client compiles) with the members the widgets and the statistics screens call;
// their bodies are CommonHelpers.saveCheckInRecord and shareScrollViewImage as they stand there.
// Delete this file when CommonHelpers.kt compiles.
package app.helpers

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.widget.ScrollView
import androidx.core.content.FileProvider
import com.velteria.ihabit.R
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.util.DateUtil
import session.UserSession
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class CommonHelpers {
    companion object {
        @JvmStatic
        fun shareScrollViewImage(context: Context, shareView: ScrollView) {
            val height = shareView.getChildAt(0).height
            val bitmap = Bitmap.createBitmap(shareView.getChildAt(0).width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(0)
            shareView.draw(canvas)
            val file = File(context.filesDir, "${System.currentTimeMillis()}.png")
            val stream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            val intent = Intent()
            intent.action = "android.intent.action.SEND"
            intent.putExtra("android.intent.extra.STREAM", uri)
            intent.type = "image/png"
            intent.addFlags(1)
            intent.addFlags(268435456)
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_image)))
        }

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
