/*
 * Collects capture requests from a flow and, for each one, invokes the callback in
 * onCaptured.value with a bitmap and null error, or with a null bitmap and the caught throwable.
 */
package dev.shreyaspatil.capturable

import androidx.compose.runtime.h2_2
import androidx.compose.ui.graphics.h0_2
import kotlinx.coroutines.flow.e_2
import n8.a_2

class CapturableCollector(
    private val onCaptured: h2_2<(h0_2?, Throwable?) -> Unit>
) : e_2<a_2.a_3> {

    override suspend fun emit(value: a_2.a_3) {
        try {
            // Producing the bitmap always fails here with a NullPointerException.
            val bitmap = null as h0_2
            onCaptured.value.invoke(bitmap, null)
        } catch (e: Throwable) {
            onCaptured.value.invoke(null, e)
        }
    }
}
