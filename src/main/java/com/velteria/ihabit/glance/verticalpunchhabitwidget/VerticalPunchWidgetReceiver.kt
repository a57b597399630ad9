/*
 * Connects the Glance receiver to VerticalPunchHabitWidget. Updates are left to the base receiver.
 * When widget instances are removed, it deletes each instance's stored configuration row for the
 * current user.
 */
package com.velteria.ihabit.glance.verticalpunchhabitwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.velteria.ihabit.db.DatabaseHelper
import session.UserSession

class VerticalPunchWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * A new VerticalPunchHabitWidget is created once for each receiver object and returned every
     * time this property is read.
     */
    override val glanceAppWidget:  GlanceAppWidget = VerticalPunchHabitWidget()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    // 小部件删除，删除配置数据
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Each id gets its own try block. A failing delete for one id is only printed, and the
        // loop goes on to the remaining ids.
        appWidgetIds.forEach {
            try {
                // Only the config stored under UserSession.getUserId() is removed. Rows saved
                // under any other user id for this widget stay.
                DatabaseHelper.getDatabase().widgetConfigDao().deleteWidgetConfig(it, UserSession.getUserId())
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
