/*
 * Pairs an optional habit with an optional check-in record, both null at first.
 */
package com.velteria.ihabit.model

class CheckInRecordContainer {
    var habit: Habit? = null
    var checkInRecord: CheckInRecord? = null
}
