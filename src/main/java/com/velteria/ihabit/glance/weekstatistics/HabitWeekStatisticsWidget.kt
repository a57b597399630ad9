/*
 * Draws a home-screen widget summarising the current week's habit check-ins. It shows seven day
 * blocks, coloured by whether a date has any complete record, and a footer with a completion rate
 * and a completed-record count. The widget state is a Long read through the nested state
 * definition, and WidgetContent takes it so that each state update draws the widget again. Habits,
 * user id and pro flag come from UserSession, and records come from the database DAO, queried
 * while composing. When no habit falls in the week's range, or the user is not pro, a plain
 * clickable placeholder is drawn instead.
 */
package com.velteria.ihabit.glance.weekstatistics

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import androidx.datastore.core.DataStore
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.lazy.GridCells
import androidx.glance.appwidget.lazy.LazyVerticalGrid
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.MainActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitUtils
import session.UserSession
import java.io.File
import java.util.Calendar

class HabitWeekStatisticsWidget : GlanceAppWidget() {
    /**
     * Single mode draws one layout at the widget's minimum size, and that is the size LocalSize
     * reports below.
     */
    override val sizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // currentState reads the Long held in the store that stateDefinition supplies, so each
        // state update composes WidgetContent again.
        provideContent { WidgetContent(currentState<Long>()) }
    }

    /**
     * 小部件的状态定义
     */
    class HabitWeekStatisticsStateDefinition : GlanceStateDefinition<Long> {
        /**
         * fileKey is not passed on here: the store is built from the context alone.
         */
        override suspend fun getDataStore(
            context: Context,
            fileKey: String
        ): DataStore<Long> {
            return CurrentTimeStore(context)
        }

        /**
         * The state file is named after fileKey and sits in the app's private files directory.
         */
        override fun getLocation(context: Context, fileKey: String): File {
            return File(context.filesDir, fileKey)
        }
    }

    /**
     * A new definition object is built on each access; it has no fields, so any instance behaves
     * the same.
     */
    override val stateDefinition: GlanceStateDefinition<Long>
        get() = HabitWeekStatisticsStateDefinition()

    // The body doesn't read timestamp, so it would be skipped when an update changes the state:
    // it is drawn again on every update instead.
    @NonSkippableComposable
    @Composable
    private fun WidgetContent(timestamp: Long){
        val user=UserSession.getUserId()

        // Compared against the loop index 0..6 below: any block whose index is greater than this
        // value is drawn transparent, as a day still to come.
        val today=DateUtil.getWeekdayIndex(Calendar.getInstance().timeInMillis)

        val shapeSize=28.dp


        val allHabit= UserSession.getHabits()
        // Habits are filtered against the week's first and last date strings; only these feed the
        // rate denominator and the record lookup.
        val filterHabit=HabitUtils.filterHabitsInRange(DateUtil.formatWeekDay(0),DateUtil.formatWeekDay(6),allHabit)
        val user2=UserSession.getAppConfig()
        // With no habit this week, or without pro, a white box labelled iHabit that opens
        // MainActivity is shown, and the return keeps the statistics below from composing.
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

        val cornerRadius=8f

        // The minimum size in dp is truncated to ints and passed with the resolved white colour to
        // the rounded-background modifier.
        val widgetWidth=LocalSize.current.width.value.toInt()
        val widgetHeight=LocalSize.current.height.value.toInt()
        val themeColor=R.color.white

        Column(modifier = GlanceModifier.fillMaxSize().cornerRadiusCompatSimple(LocalContext.current, (cornerRadius).dp, LocalContext.current.getColor(themeColor), widgetWidth, widgetHeight).padding(16.dp))
        {
            // This runs synchronously during composition and may return null; the null check below
            // then leaves every count at zero.
            val dbWidgetDateRecords=DatabaseHelper.getDatabase().checkInRecordDao().getRecordsBetween(user,DateUtil.formatWeekDay(0),DateUtil.formatWeekDay(6))
            val checkDateCountMap: HashMap<String, Int> =HashMap<String, Int>()

            // completeDays counts complete records, not distinct days, so two habits completed on
            // one date add two.
            var completeDays=0
            var totalHabit=0
            // Denominator: for each of the seven dates and each filtered habit, add what
            // countCheckedDays reports for that single-day range.
            for (i in 0..6){
                val date=DateUtil.formatWeekDay(i)
                for (habit in filterHabit){
                    val habitTotalCount = HabitUtils.countCheckedDays(habit,date,date,false)
                    totalHabit+=habitTotalCount
                }
            }
            // Complete records are counted per date, so a day with none stays at zero.
            if (dbWidgetDateRecords != null) {
                for (item in dbWidgetDateRecords){
                    val habit= HabitUtils.findHabitById(item.habitId,filterHabit)
                    // Records that isRecordComplete rejects for their habit are skipped before
                    // they touch the map or the total.
                    if (!HabitUtils.isRecordComplete(habit,item)) continue
                    if (checkDateCountMap.containsKey(item.recordDate)){
                        checkDateCountMap[item.recordDate]= checkDateCountMap[item.recordDate]!!+1
                    }else{
                        checkDateCountMap[item.recordDate]= 1
                    }
                    completeDays++
                }
            }

            Row(
                modifier = GlanceModifier.fillMaxSize().defaultWeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val completeColor=Color("#32C44B".toColorInt())
                // Color(Int) with no alpha byte yields alpha 0; copy sets it to half, giving the
                // same green at 50% opacity.
                val uncompleteColor=Color(0x32C44B).copy(alpha = 0.5f)
                //每天一个色块，今天之后的日期留空
                for (i in 0..6){
                    val key= DateUtil.formatWeekDay(i)
                    // Example: with today = 3, blocks 4 to 6 are transparent, and block 2 is solid
                    // green if its date has at least one complete record, otherwise
                    // half-transparent green.
                    val color=when {
                        i > today -> Color.Transparent
                        (checkDateCountMap[key] ?: 0) > 0 -> completeColor
                        else -> uncompleteColor
                    }
                    Box(
                        modifier = GlanceModifier.size(shapeSize, shapeSize).padding(1.dp).background(ColorProvider(color))
                    ) {}
                }
            }
            // A one-column grid holding a single item: a 20dp-high footer strip inset 20dp on each
            // side.
            LazyVerticalGrid(
                gridCells = GridCells.Fixed(1),
                modifier = GlanceModifier.height(20.dp).padding(horizontal = 20.dp)
            ) {
                item {
                    // Example: 3 complete records over a total of 12 gives 3 / 12 * 100 = 25,
                    // shown as "25.0"; String.format uses the default locale, so the decimal
                    // separator can be a comma.
                    val rateStr=String.format("%.1f",completeDays.toFloat() / totalHabit.toFloat() *100)
                    Row(
                        modifier = GlanceModifier.fillMaxSize().background(ColorProvider(Color(0xffe7f4e4))),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The two outer texts share defaultWeight, so they split the width left
                        // over around the iHabit label; tapping any of the three texts opens
                        // MainActivity.
                        Text(
                            modifier = GlanceModifier.defaultWeight().clickable(onClick = actionStartActivity<MainActivity>()),
                            text = "完成率:${rateStr}%", style = TextStyle(
                                fontSize = 12.sp,
                                fontFamily = FontFamily.Monospace,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center, color = ColorProvider(Color.Black)
                            )
                        )
                        Text(
                            modifier = GlanceModifier.padding(horizontal = 4.dp).clickable(onClick = actionStartActivity<MainActivity>()),
                            text = "iHabit", style = TextStyle(
                                fontSize = 12.sp,
                                fontFamily = FontFamily.Monospace,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center, color = ColorProvider(Color.Black)
                            )
                        )
                        Text(
                            modifier = GlanceModifier.defaultWeight().clickable(onClick = actionStartActivity<MainActivity>()),
                            text = "完成:${completeDays}", style = TextStyle(
                                fontSize = 12.sp,
                                fontFamily = FontFamily.Monospace,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center, color = ColorProvider(Color.Black)
                            )
                        )
                    }
                }
            }
        }



    }

}
