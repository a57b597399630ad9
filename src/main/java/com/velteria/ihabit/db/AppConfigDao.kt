/*
 * Saves, reads and clears the app configuration row; saving replaces a row with the same key, and
 * reading returns the first row or null.
 */
package com.velteria.ihabit.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velteria.ihabit.model.AppConfig

@Dao
interface AppConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAppConfig(appConfig: AppConfig)

    @Query("select *from appConfig limit 1")
    fun getAppConfig() : AppConfig?

    @Query("delete from appConfig")
    fun deleteAppConfig()
}
