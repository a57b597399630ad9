/*
 * Builds one HabitApi on the first read of instance and returns that same object afterwards. Its
 * OkHttp client runs AuthInterceptor, so habit calls get the auth header and an expired-token
 * refresh.
 */
package api.habit

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 客户端请求API
 */
object HabitApiClient {

    /**
     * Shared Gson for callers decoding response bodies; the converter factory gets its own
     * separate Gson.
     */
    val gson = Gson()

    private var api: HabitApi? = null
    val instance: HabitApi
        get() {
            if (api != null) return api!!
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            builder.addInterceptor(AuthInterceptor())

            api = Retrofit.Builder().baseUrl(ServerConfig.baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(HabitApi::class.java)

            return api!!
        }

}
