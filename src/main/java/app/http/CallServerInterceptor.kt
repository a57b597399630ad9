/*
 * Performs the network exchange itself. It writes the request headers and, when allowed, the body,
 * finishes the request, then reads the response headers and attaches a body. Work runs through two
 * try blocks. An IOException from the writing phase is held back when the exchange has recorded a
 * failure, so the server's response can still be read. If reading then also fails, the held
 * exception is thrown with the later one suppressed onto it. Event-listener callbacks bracket each
 * phase, and invokeStartEvent keeps responseHeadersStart from being reported twice.
 */
package app.http

import app.internal.BodyConstants
import common.CalendarFields
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http2.ConnectionShutdownException
import okio.BufferedSink
import okio.Sink
import okio.buffer
import java.io.IOException
import java.net.ProtocolException

/** This is the last interceptor in the chain. It makes a network call to the server.  */
class CallServerInterceptor(private val forWebSocket: Boolean) : Interceptor {

    @Throws(java.io.IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Assumes the chain is a RealInterceptorChain whose exchange is already set. Otherwise the
        // cast or the !! throws.
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.exchange!!
        val codec = exchange.codec
        val connection = exchange.connection
        val eventListener = exchange.eventListener
        val call = exchange.call
        val request = realChain.request
        val requestBody = request.body

        // Captured before the headers are written and stored as sentRequestAtMillis on every
        // response built below.
        val sentRequestMillis = System.currentTimeMillis()
        var exception: IOException? = null
        // Stays null unless the 100-continue path has already read response headers.
        var responseBuilder: Response.Builder? = null
        var invokeStartEvent = true
        try {
            try {
                eventListener.requestHeadersStart(call)
                codec.writeRequestHeaders(request)
                eventListener.requestHeadersEnd(call, request)
            } catch (e: IOException) {
                // Each write failure is reported to the listener and recorded on the exchange
                // before being rethrown. The outer catch relies on that record (hasFailure) to
                // decide whether to continue to the response.
                eventListener.requestFailed(call, e)
                exchange.trackFailure(e)
                throw e
            }

            // A body is written only when the method allows one and a body exists. Otherwise the
            // request side is marked done straight after the headers.
            if (
                CalendarFields.permitsRequestBody(request.method) && requestBody != null
            ) {
                // With "Expect: 100-continue", flush the headers and read the server's interim
                // response before the request body is sent.
                if ("100-continue".equals(
                        request.headers["Expect"], ignoreCase = true
                    )
                ) {
                    try {
                        codec.flushRequest()
                    } catch (e: IOException) {
                        eventListener.requestFailed(call, e)
                        exchange.trackFailure(e)
                        throw e
                    }
                    // The code below treats a null result as permission to send the body, and a
                    // returned builder as the server's final answer.
                    responseBuilder = exchange.readResponseHeaders(true)
                    eventListener.responseHeadersStart(call)
                    invokeStartEvent = false
                }

                if (responseBuilder == null) {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    exchange.isDuplex = false
                    val contentLength = request.body!!.contentLength()
                    eventListener.requestBodyStart(call)
                    val rawRequestBody: Sink = codec.createRequestBody(request, contentLength)
                    // The raw sink is wrapped in RequestBodySink with the declared length, then
                    // buffered. Closing the buffered sink flushes any remaining bytes.
                    val bufferedRequestBody: BufferedSink =
                        exchange.RequestBodySink(rawRequestBody, contentLength).buffer()
                    requestBody.writeTo(bufferedRequestBody)
                    bufferedRequestBody.close()
                } else {
                    // If the "Expect: 100-continue" expectation wasn't met, the request body is not sent.
                    call.messageDone(exchange, true, false, null)
                    if (!connection.isMultiplexed) {
                        // If the connection is ineligible for multiplexing, prevent other calls from using it.
                        codec.getConnection().noNewExchanges()
                    }
                }
            } else {
                // Without a body there is nothing more to write, so the request message is
                // reported as complete here.
                call.messageDone(exchange, true, false, null)
            }

            try {
                // Reached on every non-throwing path, including when the body was skipped because
                // the server answered early.
                codec.finishRequest()
            } catch (e: IOException) {
                eventListener.requestFailed(call, e)
                exchange.trackFailure(e)
                throw e
            }
        } catch (e: IOException) {
            // Write-phase errors propagate at once if the connection shut down or no failure was
            // tracked on the exchange. Only a tracked failure lets the response still be read.
            if (e is ConnectionShutdownException) {
                // No request was sent, so there's no response to read.
                throw e
            }
            if (!exchange.hasFailure) {
                throw e
            }
            exception = e // Remember the exception to add as a suppression later.
        }
        try {
            // Reached either after a normal write or after a tracked write failure. A null builder
            // here fails through the !!.
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false)!!
                if (invokeStartEvent) {
                    eventListener.responseHeadersStart(call)
                    invokeStartEvent = false
                }
            }
            var response = responseBuilder
                .request(request)
                .handshake(connection.handshake())
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()
            var code = response.code
            // Informational codes other than 101 are interim. For example, a 103 response is
            // dropped and the next header block is read instead. A 101 is kept because it signals
            // a protocol switch.
            if (code == 100 || code in 102..199) {
                responseBuilder = exchange.readResponseHeaders(false)!!
                if (invokeStartEvent) {
                    eventListener.responseHeadersStart(call)
                }
                response = responseBuilder
                    .request(request)
                    .handshake(connection.handshake())
                    .sentRequestAtMillis(sentRequestMillis)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build()
                code = response.code
            }

            eventListener.responseHeadersEnd(call, response)

            // Example: a WebSocket call answered with 101 gets BodyConstants.EMPTY_RESPONSE. Any
            // other response, such as a 200, gets a body opened from the exchange.
            val temp =
            if (forWebSocket && code == 101) {
                // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
                response.newBuilder().body(BodyConstants.EMPTY_RESPONSE).build()
            } else {
                response.newBuilder().body(exchange.openResponseBody(response)).build()
            }
            response = temp

            // A "Connection: close" header on either the request or the response stops this
            // connection from carrying further exchanges.
            if ("close".equals(
                    response.request.headers["Connection"],
                    ignoreCase = true
                ) || "close".equals(
                    response.header(
                        "Connection"
                    ), ignoreCase = true
                )
            ) {
                codec.getConnection().noNewExchanges()
            }

            // A missing body or unknown length (-1) passes this check. A 204 or 205 that declares,
            // for example, a length of 5 throws ProtocolException.
            if ((code == 204 || code == 205) && (response.body?.contentLength()
                    ?: -1L) > 0L
            ) {
                throw ProtocolException(
                    "HTTP " + code + " had non-zero Content-Length: " + response.body?.contentLength()
                )
            }
            return response

        } catch (e: IOException) {
            // Keeps the earlier write-phase failure as the primary exception and adds this read
            // error to it as suppressed.
            if (exception != null) {
                exception.addSuppressed(e)
                throw exception
            }
            throw e
        }
    }
}
