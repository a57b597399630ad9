/*
 * Shares a ScrollView's full content as a PNG through the system share sheet, saves check-in
 * records while dropping their cached year entry, and, as an RxJava Function, turns a Retrofit
 * Response into a Gson-parsed HttpResult. The share path renders the view to a bitmap, writes it
 * to app storage, then exposes it through a FileProvider URI. The save path writes to the database
 * before invalidating the cache, so the next read reloads fresh data.
 */
package app.helpers

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.widget.ScrollView
import androidx.core.content.FileProvider
import com.velteria.ihabit.R
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.util.DateUtil
import api.habit.HabitTokenResultType
import api.habit.UserApiClient
import io.reactivex.rxjava3.functions.Function
import com.google.gson.reflect.TypeToken
import session.UserSession
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class CommonHelpers : Function<Any?, Any?> {

    companion object {

        @JvmField
        val INSTANCE: CommonHelpers = CommonHelpers()

        @JvmStatic
        fun shareScrollViewImage(context: Context, shareView: ScrollView) {
            // The bitmap uses the first child's size, so content scrolled out of view fits; a
            // ScrollView with no child fails here.
            val height = shareView.getChildAt(0).height
            val bitmap = Bitmap.createBitmap(shareView.getChildAt(0).width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.TRANSPARENT)
            shareView.draw(canvas)
            // A timestamp name gives each share a new file, and nothing here deletes old ones.
            val fileName = "${System.currentTimeMillis()}.png"
            val file = File(context.filesDir, fileName)
            val stream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
            // The authority must match a FileProvider declared as packageName + ".provider"
            // covering filesDir, or this call throws.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "image/png"
            // The receiving app may read the file; a new task is needed when context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_image)))
        }

        @JvmStatic
        fun saveCheckInRecord(checkInRecord: CheckInRecord) {
            DatabaseHelper.getDatabase().checkInRecordDao().updateRecord(checkInRecord)
            val habitId = checkInRecord.habitId
            val recordDate = checkInRecord.recordDate
            // Cached records are keyed by year and habit
            val key = if (!TextUtils.isEmpty(recordDate)) {
                DateUtil.formatTime(DateUtil.parseDateToMillis(recordDate), "yyyy") + "_" + habitId
            } else {
                DateUtil.newCalendar().get(Calendar.YEAR).toString() + "_" + habitId
            }
            val recordCache = UserSession.recordCache
            if (recordCache.containsKey(key)) {
                recordCache.remove(key)
            }
        }
    }

    override fun apply(o: Any?): Any? {
        val response = o as Response<*>
        val typeToken: TypeToken<*> = HabitTokenResultType()
        val gson = UserApiClient.gson
        // A null body makes Gson return null; string() consumes the body, so it can be read once.
        val body = response.body() as ResponseBody?
        return gson.fromJson<HttpResult<*>>(body?.string(), typeToken.type)
    }
}
