/*
 * Holds per-user app settings as mutable fields; the two constructors differ only in whether id
 * and loginId are set.
 */
package com.velteria.ihabit.model

class AppConfig {
    @Suppress("PropertyName")
    var uId: String? = null
    var showMode: String = "日视图"
        get() {
            // An empty stored value, such as one set after construction, reads back as 日视图 instead
            // of an empty string.
            if (field.isEmpty()) {
                return "日视图"
            }
            return field
        }
    var isPro = false
    var proValidDate: Long = 0

    @Suppress("UNUSED")
    var id = 0

    var loginId: String? = null

    //周起始 -1周日 即日历头一列为周日。值为0到6依次为周一到周日
    @Suppress("PropertyName")
    var weekStart: Int = 0

    @Suppress("UNUSED")
    constructor()

    constructor(id: Int, loginId: String?) {
        this.id = id
        this.loginId = loginId
    }
}
