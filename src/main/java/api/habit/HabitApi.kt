/*
 * Declares the habit endpoints as POST calls that return the raw response body in an Observable,
 * leaving JSON decoding to the caller.
 */
package api.habit

import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response

/**
 * 客户端请求API
 */
interface HabitApi {

    @POST("/habit/getHabits")
    fun getHabits(): Observable<Response<ResponseBody?>?>?

    @POST("/habit/getCheckInRecords")
    fun getCheckInRecords(): Observable<Response<ResponseBody?>?>?

    @POST("/habit/syncHabits")
    fun syncHabits(@Body request: Map<String?, @JvmSuppressWildcards Any?>?): Observable<Response<ResponseBody?>?>?
    @POST("/habit/syncCheckInRecords")
    fun syncCheckInRecords(@Body request: Map<String?, @JvmSuppressWildcards Any?>?): Observable<Response<ResponseBody?>?>?
}
