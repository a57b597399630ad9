/*
 * Adds an "auth" header carrying the session user's token to each outgoing request, and passes
 * requests with no user or an empty token through unchanged. When the stored expiry time has
 * passed, it first refreshes the token with a blocking call through UserApiClient. It then saves
 * the new token and expiry to the database and reloads the session user, so the header carries the
 * new token.
 */
package api.habit

import android.text.TextUtils
import com.velteria.ihabit.db.DatabaseHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import session.UserSession

/**
 * 认证信息拦截器
 */
class AuthInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // Request customization: add request headers
        val requestBuilder = original.newBuilder()
        var user = UserSession.getUser()
        if (user != null && !TextUtils.isEmpty(user.token)) {
            // tokenExpired is compared with System.currentTimeMillis(), so it is read as epoch
            // milliseconds. Requests whose URL contains "refreshToken" are skipped because
            // UserApiClient's own client also runs this interceptor, and refreshing inside the
            // refresh call would repeat itself.
            if (user.tokenExpired <= System.currentTimeMillis() // token失效
                && !original.url.toString().contains("refreshToken")) {
                // This blocks the request until the refresh returns. A failed refresh (no body)
                // fails the request with an IOException.
                val result = UserApiClient.instance.refreshTokenCall()?.execute()
                val body = result?.body() ?: throw IOException("token refresh failed: ${result?.code()}")
                user.token = body.token
                user.tokenExpired = body.tokenExpired
                DatabaseHelper.getDatabase().userDao().insertUser(user)
                // 重新获取用户信息
                UserSession.cachedUser = null
                user = UserSession.getUser()
            }
            requestBuilder.header("auth", user!!.token.toString())
        }
        val request = requestBuilder.build()
        return chain.proceed(request)

    }
}
