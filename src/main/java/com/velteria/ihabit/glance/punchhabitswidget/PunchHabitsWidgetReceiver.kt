/*
 * Binds PunchHabitsWidget to the app-widget broadcasts and, when instances are deleted, removes
 * their stored widget config for the current user.
 */
package com.velteria.ihabit.glance.punchhabitswidget

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.velteria.ihabit.db.DatabaseHelper
import session.UserSession

class PunchHabitsWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = PunchHabitsWidget()

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Each id is deleted in its own try, so a failed delete is printed and the remaining ids
        // are still processed.
        appWidgetIds.forEach { id ->
            try {
                DatabaseHelper.getDatabase().widgetConfigDao().deleteWidgetConfig(id, UserSession.getUserId())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
