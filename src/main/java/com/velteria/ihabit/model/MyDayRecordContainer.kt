package com.velteria.ihabit.model

/**
 * Like CheckInRecordContainer plus one check-in entry; all three fields may be null.
 */
class MyDayRecordContainer {
    var habit: Habit? = null
    var checkInRecord: CheckInRecord? = null

    //打卡条目
    var checkInEntry: CheckInEntry? = null
}
