/*
 * Same shape as HabitCategory: id, title, owner uId and creation time.
 */
package com.velteria.ihabit.model

class HabitPunchUnit {
    var id: String = ""
    var title: String = ""

    @Suppress("PropertyName")
    var uId: String = ""
    var createTime: Long = 0
}
