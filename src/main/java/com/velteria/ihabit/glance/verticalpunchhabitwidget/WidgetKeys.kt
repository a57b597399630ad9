/*
 * Names the action parameters that carry an app-widget id and a habit id.
 */
package com.velteria.ihabit.glance.verticalpunchhabitwidget

import androidx.glance.action.ActionParameters

object WidgetKeys {
    val appWidgetIdKey = ActionParameters.Key<Int>("keyAppWidgetId")
    val habitIdKey = ActionParameters.Key<String>("keyHabitId")
}
