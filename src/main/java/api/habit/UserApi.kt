/*
 * Declares the user endpoints. Most of them return the raw body in an Observable. refreshToken is
 * declared twice: once as an Observable, and once as a Call that the Gson converter decodes
 * straight into HabitToken. AuthInterceptor runs the Call version synchronously.
 */
package api.habit

import com.velteria.ihabit.model.HabitToken
import retrofit2.http.Body
import retrofit2.http.POST as Post
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import retrofit2.Call
import retrofit2.Response

/**
 * 向服务器端发送请求接口
 */
interface UserApi {
    /**
     * Post is the imported alias of Retrofit's POST annotation.
     */
    @Post("/user/checkPro")
    fun checkPro(@Body request: Map<String?, @JvmSuppressWildcards Any?>?): Observable<Response<ResponseBody?>?>?

    @Post("/user/registerByUsername")
    fun registerByUsername(@Body request: Map<String?, @JvmSuppressWildcards Any?>?): Observable<Response<ResponseBody?>?>?

    @Post("/user/loginByUsername")
    fun loginByUsername(@Body request: Map<String?, @JvmSuppressWildcards Any?>?): Observable<Response<ResponseBody?>?>?

    @Post("/user/actionLog")
    fun actionLog(@Body request: Map<String?, @JvmSuppressWildcards Any?>?): Observable<Response<ResponseBody?>?>?

    @Post("/user/refreshToken")
    fun refreshToken(): Observable<Response<ResponseBody?>?>?

    @Post("/user/refreshToken")
    fun refreshTokenCall(): Call<HabitToken?>?
}
