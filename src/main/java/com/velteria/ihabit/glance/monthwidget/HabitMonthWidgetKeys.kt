package com.velteria.ihabit.glance.monthwidget

import androidx.glance.action.ActionParameters

/**
 * Keys the month widget's click uses to pass the widget and habit id to the configuration screen.
 */
object HabitMonthWidgetKeys {
    val appWidgetIdKey =
        ActionParameters.Key<Int>("keyAppWidgetId")
    val habitIdKey = ActionParameters.Key<String>("keyHabitId")
}
