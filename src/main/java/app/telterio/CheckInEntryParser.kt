/*
 * Turns stored check-in JSON into a list of CheckInEntry. It accepts either a list of entry
 * objects or a bare list of timestamps. Both attempts share one Gson instance, and the timestamp
 * form is tried only after the object form throws.
 */
package app.telterio

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velteria.ihabit.model.CheckInEntry

/**
 * 打卡数据解析工具类
 */
object CheckInEntryParser {
    
    /**
     * One Gson instance is reused for every parse and is exposed as a plain static field for Java
     * callers.
     */
    @JvmField
    val gson = Gson()
    
    /**
     * 解析打卡数据JSON
     * 支持两种格式：List<CheckInEntry> 或 List<Long>（时间戳列表）
     * @param punchJson 打卡数据JSON
     * @return 打卡数据信息列表
     */
    @JvmStatic
    fun parseCheckInEntries(punchJson: String): List<CheckInEntry> {
        // A JSON array of numbers fails this first parse because its elements are not objects, and
        // that failure is what sends the timestamp form to the catch block.
        return try {
            // 首先尝试解析为List<CheckInEntry>
            val entryListType = object : TypeToken<List<CheckInEntry>>() {}.type
            // Any failure here, including malformed JSON, falls through to the timestamp form.
            gson.fromJson<List<CheckInEntry>>(punchJson, entryListType)
        } catch (e: Exception) {
            // 如果失败，尝试解析为List<Long>
            val longListType = object : TypeToken<List<Long>>() {}.type
            // Errors from this second parse are not caught and reach the caller.
            val longList = gson.fromJson<List<Long>>(punchJson, longListType)
            // Each timestamp becomes one entry with value 1.0 and rate 1; for example, [5, 9]
            // gives entries with checkInTm 5 and 9.
            longList.map { timestamp ->
                CheckInEntry(timestamp, 1.0, 1)
            }
        }
    }
}
