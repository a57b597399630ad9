/*
 * Describes one habit as a serializable record: its identity, display fields, archive and delete
 * flags, and period bounds. It also links to the HabitFrequency, PunchMode and CheckInLimit rules,
 * which are all Serializable. Gson maps id to the JSON key _id.
 */
package com.velteria.ihabit.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class Habit : Serializable {

    @field:SerializedName("_id")
    var id: String = ""
    @Suppress("PropertyName")
    var uId: String = ""
    var title: String = ""
    var desc: String? = null

    //此处为0或者未赋值时，应该取1 即 1难度
    var diffRate = 1
        get() {
            // A stored 0, e.g. a field never set, reads as 1, so callers never see difficulty 0.
            if (field == 0) {
                return 1
            }
            return field
        }
    var icon: String = ""
    var color: String? = null
    var updateTime: Long = 0
    var createTime: String = ""

    //是否显示反馈弹框
    var showFeedbackPopup: Int = 0

    var categoryId: String? = null

    @Suppress("UNUSED")
    constructor()

    /**
     * Fields not passed in keep their declared defaults.
     */
    constructor(id: String, icon: String, title: String, desc: String?) {
        this.id = id
        this.icon = icon
        this.title = title
        this.desc = desc
    }

    //习惯归档状态  归档->恢复:0
    //归档标记 原始数据 为0 变更为1 表已归档。状态切换为 1->0
    var archived: Int = 0

    // '打卡周期：0日习惯 1周习惯 2月习惯 3年习惯 8自定义',
    var frequency: HabitFrequency? = null

    //删除 标记 原始数据 为0 变更为1 表已删除。状态切换为 0->1
    var deleted = 0

    //一个习惯的周期区间
    var beginTime: Long = 0
    var endTime: Long = 0

    var punchMode: PunchMode? = null
    var checkInLimit: CheckInLimit? = null

}
