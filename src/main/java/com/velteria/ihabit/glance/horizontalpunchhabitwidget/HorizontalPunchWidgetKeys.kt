/*
 * Typed keys for carrying a widget id and a habit id as Glance action parameters.
 */
package com.velteria.ihabit.glance.horizontalpunchhabitwidget

import androidx.glance.action.ActionParameters

object HorizontalPunchWidgetKeys {
    val appWidgetIdKey =
        ActionParameters.Key<Int>("keyAppWidgetId")
    val habitIdKey = ActionParameters.Key<String>("keyHabitId")
}
