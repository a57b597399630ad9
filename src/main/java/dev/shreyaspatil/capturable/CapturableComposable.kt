package dev.shreyaspatil.capturable

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.g_2
import androidx.compose.ui.graphics.h0_2
import common.CalendarFields
import n8.a_2

/**
 * A composable function that enables its child composables to be captured
 * and provides a callback to process the captured content.
 *
 * ### Parameters:
 *
 * - `modifier`: The modifier to be applied to the composable. This allows customization of behaviors like size, padding, etc.
 *
 * - `controller`: The controller that holds the logic for capturing the composable.
 *   This controller manages the capture process and the result.
 *
 * - `onCaptured`: A callback function that is triggered when the capture is completed or fails.
 *   The callback receives an `ImageBitmap` if successful, or a `Throwable` if an error occurs.
 *
 * - `content`: The composable content that will be wrapped by `Capturable`. These child
 *   composables will be captured when the capture process is initiated.
 */
@Composable
fun Capturable(
    controller: a_2,
    modifier: g_2 = g_2.a_2.a,
    onCaptured: (h0_2?, Throwable?) -> Unit,
    content: @Composable () -> Unit
) {
    // The effect below is keyed only on controller; reading this state lets it call the newest
    // onCaptured without restarting.
    val updatedOnCaptured = CalendarFields.rememberUpdatedState(onCaptured)
    // The capture element is chained onto the caller's modifier, so it applies to the Column that
    // wraps content.
    Column(modifier = modifier.T(CapturableModifierNodeElement(controller))) {

        content()
    }
    // A new controller cancels the old collection and starts one for the new controller;
    // collection stops when this leaves composition.
    LaunchedEffect(controller) {
        controller.a.a(CapturableCollector(updatedOnCaptured))
    }
}
