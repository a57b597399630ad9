/*
 * Builds one UserApi lazily, with AuthInterceptor on its client, and assembles the action-log
 * report. buildActionLog fills a parameter map from build details, the current time and the
 * session config. It then posts the map through instance and maps the raw reply to a Boolean
 * HttpResult.
 */
package api.habit

import android.os.Build
import com.google.gson.Gson
import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.util.DateUtil
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import session.UserSession

/**
 * 客户端请求API
 */
object UserApiClient {
    /**
     * Decodes the action-log reply in buildActionLog.
     */
    val gson = Gson()

    private var api: UserApi? = null
    val instance: UserApi
        get() {
            if (api != null) return api!!
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            // The refresh request itself also passes through this interceptor, which recognises it
            // by URL and does not refresh again.
            builder.addInterceptor(AuthInterceptor())

            api = Retrofit.Builder().baseUrl(ServerConfig.baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(UserApi::class.java)

            return api!!
        }

    /**
     * 上报操作日志
     *
     * @param loginId
     * @param habitTitleDesc
     */
    fun buildActionLog(loginId: String?, habitTitleDesc: String): Observable<HttpResult<*>?> {
        // Keys and value types form the JSON body that the actionLog endpoint receives.
        val params = HashMap<String?, Any?>()
        params["type"] = 0
        params["loginId"] = loginId
        // The app version is a fixed literal and is not read from the package.
        params["appVersion"] = "1.5.4"
        params["brand"] = Build.BRAND
        params["model"] = Build.MODEL
        params["os"] = "Android"
        // SDK_INT is sent as a string, for example 33 becomes "33".
        params["osVersion"] = Build.VERSION.SDK_INT.toString()
        // 同一时间戳用于原始值和格式化描述
        val currentTimeMillis = System.currentTimeMillis()
        // actionTm and actionTmDesc come from one reading of the clock, so the raw value and the
        // formatted text always agree.
        params["actionTm"] = currentTimeMillis
        params["actionTmDesc"] = DateUtil.formatDateTime(currentTimeMillis)
        // Reads showMode from the session's app config at call time.
        params["showMode"] = UserSession.getAppConfig().showMode
        params["habitTitle"] = habitTitleDesc
        // Goes through instance, so the request carries the auth header and may trigger a token
        // refresh.
        val observable = UserApiClient.instance.actionLog(params)
        // Reading body().string() uses up the body; it is parsed as a Boolean HttpResult, and a
        // missing body gives null from Gson.
        return observable!!.map(Function<Response<ResponseBody?>?, HttpResult<*>?> { response ->
            gson.fromJson(response?.body()?.string(), BooleanResultType().type) as HttpResult<*>?
        })
    }
}
