package api.habit

import com.google.gson.Gson

/**
 * 客户端请求API
 */
object StatisticsApiClient {
    /**
     * Used by StatisticsResponseMapper to parse statistics replies.
     */
    val gson = Gson()
    private var api: StatisticsApi? = null
}
