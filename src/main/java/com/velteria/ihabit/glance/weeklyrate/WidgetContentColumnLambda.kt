/*
 * Stacks the weekly widget body from top to bottom: a 32 dp date-range header, the bar chart, a
 * row of weekday names, a thin divider and a 32 dp statistics block. Only the chart row carries a
 * weight, so it takes all the height left after the fixed rows and spacers. The maps and counters
 * are shared references handed down unchanged to the bar and statistics lambdas. The timestamp
 * goes only to the header.
 */
package com.velteria.ihabit.glance.weeklyrate

import android.graphics.Color
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.KeepDateUtil
import java.util.HashMap
import kotlin.jvm.internal.Ref

internal class WidgetContentColumnLambda(private val timestamp: Long,
                                         private val targetPunchMap: Ref.ObjectRef<HashMap<String, Int>>,
                                         private val actualPunchMap: Ref.ObjectRef<HashMap<String, Int>>,
                                         private val targetPunchCount: Ref.IntRef,
                                         private val finishedDayCount: Ref.IntRef,
                                         private val actualPunchCount: Ref.IntRef
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(columnScope: ColumnScope, composer: Composer, composerCount: Int) {

        // 日期
        val dateModifier = GlanceModifier
            .fillMaxWidth()
            .height(32.dp)
        // Centres the single line of header text vertically within the 32 dp band.
        Column (
            modifier = dateModifier,
            verticalAlignment = Alignment.Vertical.CenterVertically,
        ) {
            DateRangeLambda(timestamp)(this, composer, 6)
        }

        Spacer(
            modifier = GlanceModifier
                .height(6.dp)
        )

        // The weight comes from the parent columnScope because this Row sits in that Column. It is
        // what lets the chart take the leftover height.
        Row (
            modifier = with(columnScope) {
                GlanceModifier
                    .fillMaxWidth()
                    .defaultWeight()
            }
        ) {
            DayRowHostLambda(targetPunchMap, actualPunchMap, targetPunchCount)(this, composer, 6)
        }

        // 显示dayName
        val weekDayModifier = GlanceModifier
            .fillMaxWidth()
            .height(24.dp)
            .padding(top = 8.dp)
        Row(
            modifier = weekDayModifier,
        ) {
            // Loops over the same seven offsets as DayRowLambda. Each name therefore sits under
            // its bar as long as both rows split the width equally.
            for (i in 0..6) {
                // date uses a language-dependent pattern and only serves to detect today. dayName,
                // formatted with the pattern E, is the text shown.
                val date = DateUtil.formatWeekDay(i, inputPattern = DateUtil.PATTERN_FULL_DATE2, outputPattern = DateUtil.getFormatPatternByLanguage(context = LocalContext.current))
                val dayName = DateUtil.formatWeekDay(i, inputPattern = DateUtil.PATTERN_FULL_DATE2, outputPattern = "E")
                // Today's label takes the same color as the progress bars and a 2 dp top padding.
                // Other days are grey with no padding.
                val color = if (KeepDateUtil.isSameDate(KeepDateUtil.getNowDate(), date)) {
                    "#FF4455A3"
                } else {
                    "#999999"
                }
                val textModifier = GlanceModifier.fillMaxSize().defaultWeight().padding(top = if(KeepDateUtil.isSameDate(KeepDateUtil.getNowDate(), date)) {2.dp } else {0.dp})
                // The same color is passed for both day and night, so the label looks the same in
                // either theme.
                Text(
                    modifier = textModifier,
                    text = dayName,
                    style = TextStyle(
                        color = ColorProvider(ComposeColor(Color.parseColor(color)), ComposeColor(Color.parseColor(color))),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }

        Spacer(
            modifier = GlanceModifier
                .height(6.dp)
        )

        // A 0.5 dp spacer with a background serves as the divider between the weekday names and
        // the statistics.
        Spacer(
            modifier = GlanceModifier
                .height(0.5.dp)
                .background(ComposeColor(Color.parseColor("#33999999")))
        )

        Spacer(
            modifier = GlanceModifier
                .height(6.dp)
        )

        val statsModifier = GlanceModifier
            .fillMaxWidth()
            .height(32.dp)

        Column (
            modifier = statsModifier
        ) {
            StatsColumnLambda(finishedDayCount, actualPunchCount, targetPunchCount)(this, composer, 6)
        }
    }
}
