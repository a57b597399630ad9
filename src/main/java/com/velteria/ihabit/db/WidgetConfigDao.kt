/*
 * Keeps each user's widget-to-habit bindings, keyed by appWidgetId and uId. Insert replaces a
 * binding with the same key. getWidgetConfig returns null when there is no binding, and
 * deleteWidgetConfigs clears all of one user's bindings.
 */
package com.velteria.ihabit.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velteria.ihabit.model.WidgetConfig

@Dao
interface WidgetConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWidgetConfigs(items: List<WidgetConfig>)

    @Query("delete from widgetConfig where uId=:uId")
    fun deleteWidgetConfigs(uId: String)

    @Query("delete from widgetConfig where appWidgetId =:appWidgetId and uId=:uId")
    fun deleteWidgetConfig(appWidgetId: Int,uId:String)

    /**
     * Changes only an existing row with the same key; a missing row is not created.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateWidgetConfig(item: WidgetConfig)

    @Query("select * from widgetConfig where appWidgetId=:appWidgetId and uId=:uId")
    fun getWidgetConfig(appWidgetId:Int,uId:String):WidgetConfig?

    @Query("select * from widgetConfig where uId=:uId")
    fun getWidgetConfigs(uId:String):ArrayList<WidgetConfig>
}
