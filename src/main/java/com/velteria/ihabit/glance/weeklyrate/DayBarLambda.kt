/*
 * Draws one day's column of the weekly bar chart inside the bottom-centred Box that DayRowLambda
 * gives it. It reads the day's target and done counts from the shared maps. It then scales a
 * progress height against a track height taken from the widget size. Last, it emits a track box
 * and then a progress box, which the parent stacks at the bottom.
 */
package com.velteria.ihabit.glance.weeklyrate

import android.graphics.Color
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.layout.Box
import androidx.glance.layout.width
import com.velteria.ihabit.glance.cornerRadiusCompat
import com.velteria.ihabit.util.DateUtil
import java.util.HashMap
import kotlin.jvm.internal.Ref

internal class DayBarLambda(private val i: Int, private val targetPunchMap: Ref.ObjectRef<HashMap<String, Int>>,  private val actualPunchMap: Ref.ObjectRef<HashMap<String, Int>>, private val targetPunchCount: Ref.IntRef) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, composerCount: Int) {
        // The body runs unless the changed flags masked with 0xb equal 2 and the composer reports
        // it may skip. In that case the else branch skips to the group end.
        if (!0xb.and(composerCount).equals(2) || !composer.skipping) {
            val width = LocalSize.current
            // The track height is the LocalSize width less 138.5. For example, a width of 300
            // gives 161.5. At or below 138.5 no track box is drawn.
            val baseWidth = width.width.value - 138.5f

            // 获取当前天的日期
            val date = DateUtil.formatWeekDay(i)

            // Every day key from formatWeekDay must be present in targetPunchMap, or the !!
            // throws. A day missing from actualPunchMap counts as 0 done.
            val targetCount = targetPunchMap.element[date]!!.toInt()
            val finishCount = if (actualPunchMap.element.contains(date)) {
                actualPunchMap.element[date]!!.toInt()
            } else {
                0
            }

            // With a week target of 0, an empty 12 dp box keeps the column's width and nothing
            // else is drawn for any day.
            if (targetPunchCount.element == 0) {
                Box(
                    modifier = GlanceModifier.width(12.dp)
                ) {

                }
                return
            }

            // The track height is scaled by done over target for this day. For example, 161.5 ×
            // 2/4 = 80.75, which toInt below truncates to 80. A daily target of 0 gives 0, so no
            // progress box.
            val targetHeight = baseWidth * if (targetCount == 0) 0.0f else (finishCount * 1.0f / targetCount)

            if (baseWidth > 0) {
                val bgModifier = GlanceModifier
                    .cornerRadiusCompat(
                        context = LocalContext.current,
                        color = Color.parseColor("#1A999999"),
                        radius = 6,
                        width = 12,
                        height = baseWidth.toInt(),
                        anchor = true,
                    )
                Box(
                    modifier = bgModifier
                ) {

                }
            }

            // Drawn after the track so the progress box lies over it, both bottom-aligned by the
            // parent Box.
            if (targetHeight > 0) {
                val pronModifier = GlanceModifier
                    .cornerRadiusCompat(
                        context = LocalContext.current,
                        color = Color.parseColor("#FF4455A3"),
                        radius = 6,
                        width = 12,
                        height = targetHeight.toInt(),
                        anchor = true,
                    )
                Box(
                    modifier = pronModifier
                ) {

                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
