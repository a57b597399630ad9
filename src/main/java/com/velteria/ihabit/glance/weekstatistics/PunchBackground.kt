/*
 * Fills its parent with the ic_bg_no_need_punch image, tinted with the given colour, as the inner
 * fill of a day that needs a punch.
 */
package com.velteria.ihabit.glance.weekstatistics

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.layout.fillMaxSize
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.R

class PunchBackground(
    private val index: Int,
    private val todayIndex: Int,
    private val hasDatePunched: Boolean,
    private val color: ComposeColor,
) {
    @Composable
    operator fun invoke() {
        // An empty Text only carries the background. fillMaxSize makes the tinted image cover the
        // whole white PunchCell box it sits in.
        Text(
            text = "",
            modifier = GlanceModifier.fillMaxSize()
                .background(
                    imageProvider = ImageProvider(R.mipmap.ic_bg_no_need_punch),
                    colorFilter = ColorFilter.tint(ColorProvider(color))
                ),
            style = TextStyle(
                color = ColorProvider(ComposeColor.Unspecified),
                textAlign = TextAlign.Center
            )
        )
    }
}
