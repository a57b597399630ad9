/*
 * Hooks HabitWeekStatisticsWidget up to the system, and when widgets are removed it deletes each
 * removed widget's stored config for the current user.
 */
package com.velteria.ihabit.glance.weekstatistics

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.velteria.ihabit.db.DatabaseHelper
import session.UserSession

class HabitWidgetReceiver :GlanceAppWidgetReceiver(){
    override val glanceAppWidget= HabitWeekStatisticsWidget()
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Each id gets its own try, so one failed delete is printed and the other ids are still
        // processed.
        appWidgetIds.forEach { widgetId ->
            try {
                DatabaseHelper.getDatabase().widgetConfigDao().deleteWidgetConfig(widgetId,UserSession.getUserId())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
