/*
 * RxJava step that turns a list of check-in records into the server's sync reply.
 */
package com.velteria.ihabit.util

import api.habit.CheckInSyncResultType
import api.habit.HabitApiClient
import api.habit.SyncReply
import com.velteria.ihabit.model.HttpResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Works as a Function from Boolean to an Observable. The no-argument constructor gives an empty
 * list, which takes the path with no request.
 */
class CheckInRecordSyncMapper(@JvmField val items: List<*>?) : Function<Boolean, Observable<HttpResult<SyncReply>>> {
    constructor() : this(ArrayList<Any?>())

    override fun apply(t: Boolean): Observable<HttpResult<SyncReply>> {
        val records = items
        val ret: Observable<HttpResult<SyncReply>>
        // A null or empty list skips the sync call and wraps a reply whose count is 0.
        if (records.isNullOrEmpty()) {
            ret = Observable.just(HttpResult<SyncReply>().apply {
                data = SyncReply().apply {
                    count = 0L
                }

            })
        } else {
            // Records are sent under the key checkInRecords. The raw response body is read as a
            // string and parsed with HabitApiClient.gson into HttpResult<SyncReply>, using
            // CheckInSyncResultType's type.
            ret = HabitApiClient.instance.syncCheckInRecords(hashMapOf<String?, Any?>("checkInRecords" to records))!!.map {
                HabitApiClient.gson.fromJson<HttpResult<SyncReply>>(it?.body()?.string(), CheckInSyncResultType().type)
            }
        }
        return  ret
    }
}
