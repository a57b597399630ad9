/*
 * Converts a raw Retrofit response into HttpResult<StatisticsReply> by reading the body as a
 * string and parsing it with StatisticsApiClient.gson.
 */
package api.habit

import com.velteria.ihabit.model.HttpResult
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 响应结果转换
 */
object StatisticsResponseMapper : Function<Response<*>?, HttpResult<*>?> {

    @Throws(Exception::class)
    override fun apply(response: Response<*>?): HttpResult<*>? {
        val type = StatisticsResultType().type
        // A null response or body gives a null string, which Gson turns into null; malformed JSON
        // throws out of apply.
        return StatisticsApiClient.gson.fromJson(
            (response?.body() as ResponseBody?)?.string(),
            type
        ) as HttpResult<*>?
    }
}
