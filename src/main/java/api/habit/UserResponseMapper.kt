/*
 * Converts a raw Retrofit response into HttpResult<User> with UserApiClient.gson. Any exception
 * while reading or parsing is printed and replaced with an empty HttpResult, so the stream
 * receives a value instead of an error.
 */
package api.habit

import com.velteria.ihabit.model.HttpResult
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 响应结果转换
 */
object UserResponseMapper : Function<Response<*>?, HttpResult<*>?> {

    @Throws(Exception::class)
    override fun apply(response: Response<*>?): HttpResult<*>? {
        var httpResult: HttpResult<*>?
        try {
            val type = UserResultType().type
            httpResult = UserApiClient.gson.fromJson(
                (response?.body() as ResponseBody?)?.string(),
                type
            ) as HttpResult<*>?
        } catch (e: Exception) {
            // A missing body does not reach this catch: Gson returns null for a null string, and
            // apply returns that null.
            e.printStackTrace()
            httpResult = HttpResult<Any?>()
        }
        return httpResult
    }
}
