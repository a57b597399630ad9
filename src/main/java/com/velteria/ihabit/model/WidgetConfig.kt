/*
 * Links an app widget id to a user id and a habit id.
 */
package com.velteria.ihabit.model

class WidgetConfig {

    var appWidgetId: Int = 0
    var uId: String = ""
    var habitId: String = ""
}
