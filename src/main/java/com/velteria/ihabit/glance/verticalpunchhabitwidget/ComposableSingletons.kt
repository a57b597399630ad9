/*
 * Holds two composable lambdas, built once and shared: one shows the fixed text "iHabit" through
 * Glance Text, the other draws nothing.
 */
package com.velteria.ihabit.glance.verticalpunchhabitwidget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.glance.text.Text

// Shared composable lambdas for the vertical punch habit widget.
internal object ComposableSingletons {
    /**
     * Being an object property, it is created on first access and reused afterwards.
     */
    val lambda1 = composableLambdaInstance(
        -271924287,
        false,
        @Composable { Text("iHabit") }
    )

    /**
     * The empty body emits no UI.
     */
    val lambda2 = composableLambdaInstance(
        -77924314,
        false,
        @Composable { }
    )
}
