/*
 * Serializable punch rule; the defaults are unit 次, value 1.0 and step 1.0.
 */
package com.velteria.ihabit.model

import java.io.Serializable

class PunchMode : Serializable {
    //单位
    var unit: String = "次"

    //每次打卡对应数值 默认为1
    var value: Double = 1.0

    //累加/减步长
    var stepCount: Double = 1.0
}
