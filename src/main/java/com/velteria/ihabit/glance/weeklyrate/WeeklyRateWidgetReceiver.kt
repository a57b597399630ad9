/*
 * Hands Glance the WeeklyRateWidget and deletes stored per-widget settings when widgets are
 * removed.
 */
package com.velteria.ihabit.glance.weeklyrate

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.velteria.ihabit.db.DatabaseHelper
import session.UserSession

class WeeklyRateWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * Created once per receiver instance and returned by glanceAppWidget on every access.
     */
    val widget = WeeklyRateWidget()
    override val glanceAppWidget: GlanceAppWidget
        get() = widget

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Each id's config row for the current user is deleted on its own. A failure is printed
        // and skipped, so the remaining ids are still processed.
        appWidgetIds.forEach {
            try {
                DatabaseHelper.getDatabase().widgetConfigDao().deleteWidgetConfig(it, UserSession.getUserId())
            } catch (e:Exception) {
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
