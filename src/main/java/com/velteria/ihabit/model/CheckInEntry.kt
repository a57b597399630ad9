/*
 * One check-in of a habit: when it happened, how much was logged, its difficulty rate and an
 * optional summary note.
 */
package com.velteria.ihabit.model

import java.io.Serializable

class CheckInEntry(
    //打卡时间
    var checkInTm: Long,

    //打卡记录 数量
    var checkInValue: Double,

    //难易程度 0 1 2 3
    rate: Int,

    var summary: String? = null
) : Serializable {

    // 为0时取1
    var rate: Int = rate
        get() {
            // A stored 0 reads back as 1, so readers cannot tell 0 from 1.
            if (field == 0) {
                return 1
            }
            return field
        }
}
