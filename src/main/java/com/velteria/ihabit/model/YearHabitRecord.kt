package com.velteria.ihabit.model

class YearHabitRecord{
    //月为负数表示此天 是该习惯打卡日期后的某一天
    var month: Int = -1
    //日为负数表示此天 是该习惯打卡日期前的某一天
    var day: Int = -1
    /**
     * month and day both start at -1, which the sign rules above treat specially.
     */
    var checkInRecord: CheckInRecord? = null
}
