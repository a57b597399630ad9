package com.velteria.ihabit.util

import api.habit.HabitApiClient
import api.habit.SyncReply
import checkin.CheckInRecord2
import com.loper7.date_time_picker.ext.a_2
import com.velteria.ihabit.model.HttpResult
import entries.RecordEntry
import io.reactivex.rxjava3.internal.operators.observable.i_2
import p8.l_2
import payloads.Payload
import q8.h_2
import sources.StrategySource
import strategies.CheckInStrategy
import strategies.CompletedStrategy
import strategies.PendingStrategy

class CheckInRecords(@JvmField val items: List<*>?) : h_2<Boolean, Any?>, StrategySource {
    constructor() : this(ArrayList<Any?>())

    override fun recordOf(): List<*>? = items
    /**
     * Throws on a null or empty list; the strategy depends only on whether the first record is
     * completed.
     */
    override fun strategy(): CheckInStrategy {
        val records = items!!
        return if ((records[0] as CheckInRecord2).isCompleted())
            CompletedStrategy(records)
        else
            PendingStrategy(records)
    }

    override fun isCompleted(): Boolean {
        val records = items!!
        // True only for exactly one record that is completed; more than one record is never
        // completed.
        return records.size == 1 && (records[0] as CheckInRecord2).isCompleted()
    }

    override fun apply(t: Boolean): Any {
        val records = items
        val ret: Any
        // A null or empty list skips the sync call and wraps a reply whose count is 0.
        if (records.isNullOrEmpty()) {
            ret = l_2.b(HttpResult<SyncReply>().apply {
                data = SyncReply().apply {
                    count = 0L
                }

            })
        } else {
            ret = i_2(
                HabitApiClient.api.syncCheckInRecords(hashMapOf<String, Any>("checkInRecords" to records)),
                a_2.i
            )
        }
        return  ret
    }


    fun joinText(): String {
        return buildString {
            // A newline goes between records, none after the last; each item must be a
            // RecordEntry.
            items!!.forEachIndexed { index, record ->
                if (index != 0)
                    appendLine()
                append((record as RecordEntry).text)
            }
        }
    }

    fun getValidEntries(): ArrayList<Payload> {
        val entries = ArrayList<Payload>()
        items!!.forEach { item ->
            val record = item as RecordEntry
            // Records without a payload are skipped, so the result may be empty.
            if (record.payload != null) {
                entries.add(record.payload!!)
            }
        }
        return entries
    }

}
