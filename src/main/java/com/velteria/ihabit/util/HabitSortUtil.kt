/*
 * Stores a user-chosen order of habit ids as a JSON list in the private HabitSortUtil preferences
 * file, and sorts check-in containers with it. saveSortOrder writes the list that loadSortOrder
 * reads. sortBySavedOrder wraps CheckInRecordComparator in HabitOrderComparator, so incomplete
 * records come first and the saved order breaks ties.
 */
package com.velteria.ihabit.util

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velteria.ihabit.model.CheckInRecordContainer
import com.velteria.ihabit.model.Habit

object HabitSortUtil {

    const val KEY_SORT_HABIT = "Key_Sort_Habit"

    val gson = Gson()

    val prefsName = "HabitSortUtil"

    /**
     * 读取持久化的 habitId 顺序
     */
    fun loadSortOrder(context: Context): List<String>? {
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val json = prefs.getString(KEY_SORT_HABIT, null)
        // A missing or empty value returns null, which the comparators treat as no saved order;
        // malformed JSON is caught below and also yields null.
        if (TextUtils.isEmpty(json)) return null
        return try {
            val type = object : TypeToken<List<String>>() {}.type
            gson.fromJson<List<String>>(json, type)
        } catch (e: Exception) {
            e.printStackTrace() // 打印异常堆栈
            null // 解析失败返回 null
        }
    }

    /**
     * 按完成状态和已保存的顺序对列表排序
     */
    fun sortBySavedOrder(context: Context, orderList: ArrayList<CheckInRecordContainer>) {
        val old = loadSortOrder(context)
        val comparator = HabitOrderComparator<CheckInRecordContainer>(CheckInRecordComparator<CheckInRecordContainer>(), old)
        orderList.sortWith(comparator) // 按相同规则排序
    }

    /**
     * 保存习惯管理页拖拽后的 habitId 顺序，供 loadSortOrder 读取
     */
    fun saveSortOrder(context: Context, habits: List<Habit>) {
        // apply() writes in the background, and each call replaces the whole saved list.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
            .putString(KEY_SORT_HABIT, gson.toJson(habits.map { it.id })).apply()
    }
}
