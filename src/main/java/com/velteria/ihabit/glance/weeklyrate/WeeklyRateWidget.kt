/*
 * Draws a widget summarising the current week's check-ins across every habit that falls in that
 * week. WidgetContent takes the user, habits and pro flag from UserSession and shows a tappable
 * plain title when there is nothing to show. Otherwise it sums per-day expected counts from
 * HabitUtils and counts complete records from the database per date. Comparing these two maps
 * yields seven coloured day segments, a completion rate and a completed count. The Long state from
 * CurrentTimeStore is passed in but its value is not read. The top-level composable lambdas draw a
 * title, a row of weekday names and a row of stat labels.
 */
package com.velteria.ihabit.glance.weeklyrate

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonSkippableComposable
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
import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.glance.GlanceId
import androidx.glance.LocalSize
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.FontFamily
import com.velteria.ihabit.activity.MainActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.glance.weekstatistics.CurrentTimeStore
import com.velteria.ihabit.util.HabitUtils
import session.UserSession
import java.io.File

/**
 * Emits only the app name text.
 */
internal val appTitleLambda: @Composable () -> Unit = {
    Text("iHabit")
}

/**
 * This lambda and the next two emit no content.
 */
internal val emptyLambdaOne: @Composable () -> Unit = {
}

internal val emptyLambdaTwo: @Composable () -> Unit = {
}

internal val emptyLambdaThree: @Composable () -> Unit = {
}

/**
 * Emits one centred, bold 10sp Text per short weekday name from DateUtil, each with equal weight
 * so the names share the row width evenly; defaultWeight is why it needs a RowScope receiver.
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
 */
@SuppressLint("LocalContextGetResourceValueCall")
internal val statLabelsLambda: @Composable RowScope.() -> Unit = {
    val context = LocalContext.current
    Text(
        context.getString(R.string.completion_days),
        GlanceModifier.defaultWeight(),
        TextStyle(color = ColorProvider(R.color.text_999), fontSize = 12.sp, textAlign = TextAlign.Center)
    )
    Text(
        context.getString(R.string.check_in_habit),
        GlanceModifier.defaultWeight(),
        TextStyle(color = ColorProvider(R.color.text_999), fontSize = 12.sp, textAlign = TextAlign.Center)
    )
    Text(
        context.getString(R.string.completion_rate),
        GlanceModifier.defaultWeight(),
        TextStyle(color = ColorProvider(R.color.text_999), fontSize = 12.sp, textAlign = TextAlign.Center)
    )
}

class WeeklyRateWidget : GlanceAppWidget() {
    /**
     * With Single, content is composed once and LocalSize is the minimum size declared for the
     * widget, not the size it is currently shown at.
     */
    override val sizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent { WidgetContent(currentState<Long>()) }
    }


    /**
     * 小部件的状态定义
     */
    class WeeklyRateStateDefinition : GlanceStateDefinition<Long> {
        /**
         * Returns a new CurrentTimeStore on every call, whatever fileKey is.
         */
        override suspend fun getDataStore(
            context: Context,
            fileKey: String
        ): DataStore<Long> {
            return CurrentTimeStore(context)
        }

        /**
         * Places the state file directly under the app's files directory, named by fileKey.
         */
        override fun getLocation(context: Context, fileKey: String): File {
            return File(context.filesDir, fileKey)
        }
    }

    /**
     * A new definition object is created on each access.
     */
    override val stateDefinition: GlanceStateDefinition<Long>
        get() = WeeklyRateStateDefinition()

    // The body doesn't read timestamp, so it would be skipped when an update changes the state:
    // it is drawn again on every update instead.
    @NonSkippableComposable
    @Composable
    private fun WidgetContent(timestamp: Long){
        val user= UserSession.getUserId()

        // totalHabit sums countCheckedDays over all days and habits; checkDateCountMap keeps the
        // same sums per date, and completeDateCountMap counts complete records per date.
        var totalHabit=0
        var checkDateCountMap= HashMap<String, Int>()
        var completeDateCountMap= HashMap<String, Int>()
        var completeRate=0
        var completeDays=0
        val allHabit= UserSession.getHabits()
        // Only habits that HabitUtils places between week-day index 0 and 6 take part; the same
        // two date strings bound the record query below.
        val filterHabit=HabitUtils.filterHabitsInRange(DateUtil.formatWeekDay(0),DateUtil.formatWeekDay(6),allHabit)
        val user2=UserSession.getAppConfig()
        // Without such habits or without pro, a white tappable box with the app name is drawn, and
        // the function returns before any database access.
        if (filterHabit.isEmpty() || !user2.isPro){
            val themeColor=R.color.white
            Box(
                modifier = GlanceModifier.fillMaxSize().background(ColorProvider(themeColor))
                    .clickable(onClick = actionStartActivity<MainActivity>()),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = "iHabit")
            }
            return
        }

        val dbWidgetDateRecords=DatabaseHelper.getDatabase().checkInRecordDao().getRecordsBetween(user,DateUtil.formatWeekDay(0),DateUtil.formatWeekDay(6))

        // For each of the seven dates the counts of all habits are added; since filterHabit is
        // non-empty here, every date gets a key, possibly with value 0. For example, two habits
        // giving 1 and 2 on a date store 3 for it and add 3 to totalHabit.
        for (i in 0..6){
            val date=DateUtil.formatWeekDay(i)
            for (habit in filterHabit){
                val habitTotalCount = HabitUtils.countCheckedDays(habit,date,date,false)
                totalHabit+=habitTotalCount
                if (checkDateCountMap.containsKey(date)){
                    checkDateCountMap[date]= checkDateCountMap[date]!!+habitTotalCount
                }else{
                    checkDateCountMap[date]= habitTotalCount
                }
            }
        }
        if (dbWidgetDateRecords != null) {
            for (item in dbWidgetDateRecords){
                // Only records HabitUtils judges complete for their habit are counted;
                // completeDays counts such records, so two habits completed on the same date add
                // 2.
                val habit= HabitUtils.findHabitById(item.habitId,filterHabit)
                if (!HabitUtils.isRecordComplete(habit,item)) continue
                if (completeDateCountMap.containsKey(item.recordDate)){
                    completeDateCountMap[item.recordDate]= completeDateCountMap[item.recordDate]!!+1
                }else{
                    completeDateCountMap[item.recordDate]= 1
                }
                completeDays++
            }
        }
        // completeRate counts dates whose complete-record count equals their summed expected
        // count: 3 expected with 3 complete counts, 3 with 2 does not. Dates with no complete
        // records are skipped.
        for ((key,value) in checkDateCountMap){
            if (!completeDateCountMap.containsKey(key)) continue
            if (value== completeDateCountMap[key]!!){
                completeRate++
            }
        }

        val cornerRadius=8f

        val widgetWidth=LocalSize.current.width.value.toInt()
        val widgetHeight=LocalSize.current.height.value.toInt()

        val themeColor=R.color.white

        // The outer column fills the widget, takes its white rounded background from the helper
        // with radius 8 and the LocalSize values, and pads its contents by 16dp.
        Column(modifier = GlanceModifier.fillMaxSize().cornerRadiusCompatSimple(LocalContext.current, (cornerRadius).dp, LocalContext.current.getColor(themeColor), widgetWidth, widgetHeight).padding(16.dp))
        {
            val mainColor=R.color.colorAccentLight
            val shapeSize=7f
            Row(
                modifier = GlanceModifier.fillMaxWidth().padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Header row: a 7dp accent square, the app name and a right-aligned label, each of
                // which opens MainActivity when tapped.
                Box(
                    modifier = GlanceModifier.size(shapeSize.dp, shapeSize.dp).padding(horizontal = 4.dp).clickable(onClick = actionStartActivity<MainActivity>()),
                ) {
                    shape(mainColor)
                }
                Text(
                    modifier = GlanceModifier.padding(horizontal = 4.dp).clickable(onClick = actionStartActivity<MainActivity>()),
                    text = "iHabit", style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = FontFamily.Monospace,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center, color = ColorProvider(mainColor)
                    )
                )

                Box(
                    modifier = GlanceModifier.fillMaxWidth().clickable(onClick = actionStartActivity<MainActivity>()),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    Text(
                        text = "week", style = TextStyle(
                            fontSize = 14.sp,
                            fontFamily = FontFamily.Monospace,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center, color = ColorProvider(Color(0xff1F1F1F))
                        )
                    )
                }
            }

            // Faded segments use the same dark tone as the text at 10% alpha.
            val uncompleteColor=Color(0xff1F1F1F).copy(alpha = 0.1f)

            Row(
                modifier = GlanceModifier.fillMaxWidth().padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                //每天一个色块，当天应打卡次数全部完成时用主色填充
                for (i in 0..6){
                    val key= DateUtil.formatWeekDay(i)
                    // A segment takes the main colour only when both maps hold equal values for
                    // the date; a date expecting 0 with no complete records compares 0 with null
                    // and stays faded.
                    val color=if (checkDateCountMap.containsKey(key) && checkDateCountMap[key]==completeDateCountMap[key]){
                        ColorProvider(mainColor)
                    }else{
                        ColorProvider(uncompleteColor)
                    }
                    // defaultWeight gives the seven segments equal widths across the row, each 5dp
                    // high.
                    Box(
                        modifier = GlanceModifier.defaultWeight().height(5.dp).padding(1.dp).background(color)
                    ) {}
                }
            }
            // completeRate is divided by totalHabit and multiplied by 100, then formatted to one
            // decimal: 2 matching dates against a totalHabit of 8 gives 25.0.
            val rateStr=String.format("%.1f",completeRate.toFloat()/ totalHabit *100)


            Column(modifier = GlanceModifier.padding(horizontal = 4.dp))
            {

                Row(
                    modifier = GlanceModifier.padding(vertical = 8.dp, horizontal = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Both stat texts share the row by weight and open MainActivity when tapped;
                    // their labels are fixed strings, not string resources.
                    Text(
                        modifier = GlanceModifier.defaultWeight().clickable(onClick = actionStartActivity<MainActivity>()),
                        text = "完成率:\n${rateStr}%", style = TextStyle(
                            fontSize = 14.sp,
                            fontFamily = FontFamily.SansSerif,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start, color = ColorProvider(Color(0xff1F1F1F))
                        )
                    )
                    Text(
                        modifier = GlanceModifier.defaultWeight().clickable(onClick = actionStartActivity<MainActivity>()),
                        text = "完成:\n${completeDays}天", style = TextStyle(
                            fontSize = 14.sp,
                            fontFamily = FontFamily.SansSerif,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start, color = ColorProvider(Color(0xff1F1F1F))
                        )
                    )
                }

            }
            // Takes the remaining height so the content above stays at the top.
            Spacer(GlanceModifier.defaultWeight())
        }



    }

    /**
     * The small square before the app name, filled with the given colour.
     */
    @Composable
    private fun shape(color: Int) {
        // Fills whatever size the parent Box gives it, which in the header is the 7dp square.
        Box(modifier = GlanceModifier.fillMaxSize().background(ColorProvider(color))) {}
    }
}
