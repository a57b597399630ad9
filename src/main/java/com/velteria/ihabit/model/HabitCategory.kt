/*
 * Plain record of a category's id, title, owner uId and creation time.
 */
package com.velteria.ihabit.model

class HabitCategory {
    var id: String = ""
    var title: String = ""

    @Suppress("PropertyName")
    var uId: String = ""
    var createTime: Long = 0
}
