/*
 * Builds one StatisticsApi on first access. Unlike the habit and user clients, it sets no OkHttp
 * client, so Retrofit uses its default client without AuthInterceptor, and no auth header is
 * added.
 */
package api.habit

import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 客户端请求API
 */
object StatisticsApiClient {
    /**
     * Used by StatisticsResponseMapper to decode response bodies.
     */
    val gson = Gson()
    private var api: StatisticsApi? = null
    val instance: StatisticsApi
        get() {
            // Built once on first access, like the other clients.
            if (api != null) return api!!
            api = Retrofit.Builder().baseUrl(ServerConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(StatisticsApi::class.java)
            return api!!
        }
}
