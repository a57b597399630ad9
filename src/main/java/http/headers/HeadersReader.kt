/*
 * Reads header lines from the source until the first empty line and passes each name/value pair to
 * the builder. A running character budget is given with every read.
 */
package http.headers

import java.io.EOFException
import okhttp3.o_2
import okio.h_2

/**
 * 头部读取
 */
class HeadersReader(private val source: h_2) {
    /**
     * The budget starts at 262144 (256 * 1024) and is shared across all lines of one block.
     */
    private var headerLimit: Long = 256 * 1024

    @Throws(EOFException::class)
    fun readHeaders(): o_2 {
        // parse the result headers until the first blank line
        val builder = o_2.a_2()
        while (true) {
            val line = source.M(headerLimit)
            // Only the line's characters are subtracted, so after a 100-character line the next
            // read gets 262044.
            headerLimit -= line.length.toLong()
            if (line.length == 0) {
                break
            }
            // The colon search starts at index 1, so "Host: a" splits into "Host" and " a" with
            // the leading space kept. A line like ":x" with no later colon goes to the empty-name
            // branch.
            var colon = line.indexOf(':', 1)
            if (colon != -1) {
                builder.b(line.substring(0, colon),
                    line.substring(colon + 1))
            } else if (line.get(0) == ':') {
                builder.b("", line.substring(1)) // Empty header name.
            } else {
                builder.b("", line) // No header name.
            }
        }
        return builder.c()
    }

}
