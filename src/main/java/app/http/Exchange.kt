/*
 * Declares the request-writing and response-reading steps of one HTTP exchange, plus access to its
 * connection and cancellation. readResponseHeaders may return null, and only writeRequestHeaders
 * and readResponseHeaders declare IOException.
 */
package app.http

import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealConnection
import okio.Sink
import okio.Source
import java.io.IOException

/**
 * Writes HTTP requests to a connection and reads the HTTP responses from it.
 */
interface Exchange{
    fun finishRequest()

    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request)

    fun getConnection(): RealConnection

    fun openResponseBody(response: Response): Source

    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    fun reportedContentLength(response: Response): Long

    fun createRequestBody(request: Request, contentLength: Long): Sink

    fun cancel()

    fun flushRequest()
}
