package com.velteria.ihabit.model

import java.io.Serializable
import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * Serializable, so every field type must be too, including the CheckInEntry in checkInTmArray.
 */
class CheckInRecord : Serializable {
    @field:SerializedName("_id")
    var id: String = ""
    var uid: String = ""
    var habitId: String = ""
    var checkInTmArray: MutableList<CheckInEntry> = ArrayList()
    var recordDate: String = ""
    var updateTm: Long = 0
    var deleted: Int = 0
}
