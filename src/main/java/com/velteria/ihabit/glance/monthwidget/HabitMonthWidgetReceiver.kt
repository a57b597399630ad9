/*
 * Binds HabitMonthWidget to the platform widget framework and clears each deleted widget's saved
 * configuration.
 */
package com.velteria.ihabit.glance.monthwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.velteria.ihabit.db.DatabaseHelper
import session.UserSession

class HabitMonthWidgetReceiver : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget = HabitMonthWidget()

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        // Drop the stored configuration of every removed widget
        for (appWidgetId in appWidgetIds) {
            // A failure for one id is printed and the loop moves on; the row removed is the one
            // for this widget id and the user currently in UserSession.
            try {
                val database = DatabaseHelper.getDatabase()
                database.widgetConfigDao()
                    .deleteWidgetConfig(appWidgetId, UserSession.getUserId())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // Nothing added beyond the base receiver's update handling.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

}
