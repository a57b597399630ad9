/*
 * Declares the Room database with one accessor per DAO, which AppDatabase_Impl implements.
 */
package com.velteria.ihabit.db

import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun appConfigDao(): AppConfigDao
    abstract fun habitDao(): HabitDao
    abstract fun checkInRecordDao(): CheckInRecordDao
    abstract fun widgetConfigDao(): WidgetConfigDao
}
