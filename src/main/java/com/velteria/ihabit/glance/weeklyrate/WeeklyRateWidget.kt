package com.velteria.ihabit.glance.weeklyrate

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.layout.RowScope
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil

/**
 * Fixed app name text, not a string resource, so it does not follow locale.
 */
internal val appTitleLambda: @Composable () -> Unit = {
    Text("iHabit")
}

/**
 * Renders nothing.
 */
internal val emptyLambdaOne: @Composable () -> Unit = {
}

internal val emptyLambdaTwo: @Composable () -> Unit = {
}

internal val emptyLambdaThree: @Composable () -> Unit = {
}

/**
 * Each short name gets equal weight, so the labels split the row width evenly in the order
 * DateUtil returns.
 */
@SuppressLint("LocalContextGetResourceValueCall")
internal val weekdayLabelsLambda: @Composable RowScope.() -> Unit = {
    val localContext = LocalContext.current
    DateUtil.getWeekDayShortNames(localContext)
        .forEach { text ->
            Text(
                text,
                GlanceModifier.defaultWeight(),
                TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            )
        }

}

/**
 * Three equal-weight columns in a fixed order: completion days, check-in habit, completion rate.
 * Each lookup of LocalContext.current returns the same context within this composition.
 */
@SuppressLint("LocalContextGetResourceValueCall")
internal val statLabelsLambda: @Composable RowScope.() -> Unit = {
    val context = LocalContext.current
    Text(
        context.getString(R.string.completion_days),
        GlanceModifier.defaultWeight(),
        TextStyle(color = ColorProvider(R.color.text_999), fontSize = 12.sp, textAlign = TextAlign.Center)
    )
    val context2 = LocalContext.current
    Text(
        context2.getString(R.string.check_in_habit),
        GlanceModifier.defaultWeight(),
        TextStyle(color = ColorProvider(R.color.text_999), fontSize = 12.sp, textAlign = TextAlign.Center)
    )
    val context3 = LocalContext.current
    Text(
        context3.getString(R.string.completion_rate),
        GlanceModifier.defaultWeight(),
        TextStyle(color = ColorProvider(R.color.text_999), fontSize = 12.sp, textAlign = TextAlign.Center)
    )
}
