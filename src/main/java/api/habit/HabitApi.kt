package api.habit

import retrofit2.http.Body
import retrofit2.http.POST as Post
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response

/**
 * 客户端请求API
 */
interface HabitApi {

    /**
     * Every endpoint returns the raw ResponseBody. Callers parse it with the matching result type,
     * such as HabitsResultType for getHabits.
     */
    @Post("/habit/getHabits")
    fun getHabits(): Observable<Response<ResponseBody?>?>?

    @Post("/habit/getCheckInRecords")
    fun getCheckInRecords(): Observable<Response<ResponseBody?>?>?

    @Post("/habit/syncHabits")
    fun syncHabits(@Body request: Map<String?, @JvmSuppressWildcards Any?>?): Observable<Response<ResponseBody?>?>?
    @Post("/habit/syncCheckInRecords")
    fun syncCheckInRecords(@Body request: Map<String?, @JvmSuppressWildcards Any?>?): Observable<Response<ResponseBody?>?>?
}
