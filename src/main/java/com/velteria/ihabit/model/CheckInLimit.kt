package com.velteria.ihabit.model

import java.io.Serializable

/**
 * Must stay Serializable because Habit is Serializable and holds it as checkInLimit.
 */
class CheckInLimit : Serializable {
    //1年 2月 3周 8自定义
    var type = 0

    //type==1时 data为空 type=2,3时 data为 如:01,02...30 或 01,02,...07
    // type为8时 data为 2021,2021-02,2021-02-03...
    var value: String? = null
}
