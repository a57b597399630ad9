package com.velteria.ihabit.model

//某段日期内某习惯的 统计数据
class StatisticsHabitRange {
    //本段日期内 该习惯的累积打卡次数
    var punchCount: Int = 0

    /**
     * Null by default, so a punchCount can exist without its habit set.
     */
    var habit: Habit? = null
}
