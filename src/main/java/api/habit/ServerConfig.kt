/*
 * One mutable base URL; @JvmField exposes it to Java as a plain static field.
 */
package api.habit

/**
 * 服务器地址：UserApiClient、HabitApiClient、StatisticsApiClient 以此为 Retrofit 的 baseUrl。
 * Here it is the local stand-in (stubs/server/server.py, default port); read when a client is first built.
 */
object ServerConfig {
    @JvmField
    var baseUrl = "http://127.0.0.1:8765/"
}
