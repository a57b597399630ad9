/*
 * Holds two shared composable lambdas: one that renders nothing, one that shows the fixed text
 * iHabit.
 */
package com.velteria.ihabit.glance.horizontalpunchhabitwidget

import androidx.compose.runtime.Composable
import androidx.glance.text.Text

object ComposableSingletons {
    val lambda_empty: @Composable () -> Unit = {}

    val lambda_iHabit_text: @Composable () -> Unit = {
        Text("iHabit")
    }
}
