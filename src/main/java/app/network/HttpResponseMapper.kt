/*
 * Gathers three unrelated conversions on one stateless class: it parses a Retrofit response body
 * into HttpResult with the shared Gson instance, returns a resource unchanged, and builds empty
 * LinkedHashSet instances. Because the class has no fields, the two top-level instances behave
 * identically.
 */
package app.network

import api.habit.HabitApiClient
import api.habit.HttpResultTypeToken
import com.bumptech.glide.load.engine.s_2
import com.google.gson.internal.ObjectConstructor
import com.velteria.ihabit.model.HttpResult
import okhttp3.ResponseBody
import q8.h_2
import r3.e_2
import retrofit2.Response
import java.util.LinkedHashSet

val httpResponseMapper = HttpResponseMapper()
val httpResponseMapper2 = HttpResponseMapper()

class HttpResponseMapper : ResourceTransformer, h_2<Response<ResponseBody>, HttpResult>, ObjectConstructor<LinkedHashSet<Any?>> {
    override fun transform(resource: s_2, options: e_2) = resource

    // 将响应体按 HttpResult 解析
    override fun apply(t: Response<ResponseBody>): HttpResult {
        val typeToken = HttpResultTypeToken()
        // string() consumes the body, so each response can be parsed only once.
        return HabitApiClient.gson.fromJson(t.body()?.string(), typeToken.b)
    }

    override fun construct(): LinkedHashSet<Any?> {
        return LinkedHashSet()
    }
}
