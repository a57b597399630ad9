package com.velteria.ihabit.model

import java.io.Serializable

/**
 * Must stay Serializable because Habit is Serializable and holds it as frequency.
 */
class HabitFrequency : Serializable {
    //0日习惯 1周习惯 2月习惯 3年习惯 8自定义
    var type: Int = 0

    //type==0时 data为空 type=1,2时 data为 如:01,02...30 或 01,02,...07
    // type为3时 data为 如:01-01,01-12
    // type为8时 data为 2021,2021-02,2021-02-03
    var value: String? = null
}
