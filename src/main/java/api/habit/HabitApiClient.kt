package api.habit

import adapter.RxCallAdapterFactory
import com.google.gson.Gson
import converter.JsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * 客户端请求API
 */
object HabitApiClient {

    /**
     * Shared parser for raw response bodies of this client.
     */
    val gson = Gson()

    private var api: HabitApi? = null
    val instance: HabitApi
        get() {
            // Built once on first access, then reused; every request passes through
            // AuthInterceptor, which adds the auth header.
            if (api != null) return api!!
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            builder.c_3.add(AuthInterceptor())

            api = Retrofit.Builder().a()
                .client(OkHttpClient(builder))
                .addConverterFactory(JsonConverterFactory(Gson()))
                .addCallAdapterFactory(RxCallAdapterFactory())
                .build()
                .create(HabitApi::class.java)

            return api!!
        }

}
