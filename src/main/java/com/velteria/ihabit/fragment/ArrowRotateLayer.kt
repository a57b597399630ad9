package com.velteria.ihabit.fragment

import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Turns the right arrow by 180 degrees so it points to the previous year
object ArrowRotateLayer: Lambda<Unit>(1), Function1<GraphicsLayerScope, Unit> {
    override fun invoke(p1: GraphicsLayerScope) {
        // Both buttons use the same right-arrow image; only the previous-year one is turned.
        p1.rotationZ = 180f
    }
}
