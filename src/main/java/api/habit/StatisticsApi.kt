/*
 * Declares the single week-statistics POST, sending a map as the JSON body and returning the raw
 * body for StatisticsResponseMapper to decode.
 */
package api.habit

import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response

/**
 * 向服务器端发送请求接口
 */
interface StatisticsApi {
    @POST("/statistics/weekStatistics")
    fun getWeekStatistics(@Body request: Map<String?, @JvmSuppressWildcards Any?>?):Observable<Response<ResponseBody?>?>?
}
