/*
 * Draws a home-screen widget that lists the habits due today in a two-column grid, each with a
 * progress bar, a count of completed days and a check-in button. provideGlance hands the Long from
 * the state store to WidgetContent. If the config is not pro, WidgetContent shows only an "iHabit"
 * box that opens MainActivity. Otherwise it pairs each habit due today with today's stored record,
 * or a new unsaved one, sorts the pairs and passes them to widgetContentBody. A tap appends a
 * check-in entry, saves the record, enqueues a WidgetSyncWorker and posts a
 * FinishedCheckInRecordEvent.
 */
package com.velteria.ihabit.glance.punchhabitswidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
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
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.Text
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.MainActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.CheckInRecordContainer
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitSortUtil
import com.velteria.ihabit.util.HabitUtils
import session.UserSession
import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.lazy.GridCells
import androidx.glance.appwidget.lazy.LazyVerticalGrid
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.FontWeight
import androidx.glance.text.TextStyle
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.glance.cornerRadiusCompat
import com.velteria.ihabit.model.FinishedCheckInRecordEvent
import com.velteria.ihabit.model.CheckInEntry
import app.helpers.CommonHelpers
import org.greenrobot.eventbus.EventBus
import androidx.glance.layout.ColumnScope

class PunchHabitsWidget : GlanceAppWidget() {
    /**
     * Single mode builds one layout, so LocalSize below reports the widget's minimum size rather
     * than its current size.
     */
    override val sizeMode: SizeMode = SizeMode.Single

    /**
     * A new definition is built on each access; it holds no fields, so every instance behaves the
     * same.
     */
    override val stateDefinition: GlanceStateDefinition<Long>
        get() = PunchHabitsStateDefinition()

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // The Long held in the state store is passed on as the body's timestamp.
            WidgetContent(context, currentState<Long>())
        }
    }

    /**
     * Reads the user id, config and habits from UserSession and queries the database on every
     * composition, so the widget reflects whatever the session holds at that moment.
     */
    @Composable
    private fun WidgetContent(context: Context, timestamp: Long) {
        val userId = UserSession.getUserId()
        val config = UserSession.getAppConfig()
        if(!config.isPro) {
            Box(
                modifier = GlanceModifier.fillMaxSize()
                    .background(ColorProvider(R.color.white))
                    .clickable(actionStartActivity<MainActivity>()),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "iHabit")
            }
        } else {
            // Today as a "yyyy-MM-dd" string; the same string is both bounds of the habit filter,
            // the date key of the record query and the recordDate of new records, so all three
            // depend on this format.
            val today = DateUtil.formatTime(DateUtil.newCalendar().timeInMillis, "yyyy-MM-dd")
            val habits = HabitUtils.filterHabitsInRange(
                today,
                today,
                UserSession.getHabits()
            )
            val recordContainerList = ArrayList<CheckInRecordContainer>()

            val todayCheckedData = ArrayList<CheckInRecord>()
            val records =
                DatabaseHelper.getDatabase().checkInRecordDao().getRecordsByDate(userId, today)
            // A null result from getRecordsByDate is treated as no check-ins today.
            if (records != null) {
                todayCheckedData.addAll(records)
            }
            // A habit is kept only when its diffDay from beginTime to today is zero or more and
            // isHabitDue reports it due today; return@forEach moves on to the next habit instead
            // of leaving the loop.
            habits.forEach {  habit ->
                val dayInterval = DateUtil.diffDay(habit.beginTime, DateUtil.parseDateToMillis(today))
                if(dayInterval < 0) {
                    return@forEach
                } else {
                    val isDue = HabitUtils.isHabitDue(habit, today)
                    if(!isDue) return@forEach
                }
                // Each kept habit gets exactly one container; find takes the first record with a
                // matching habitId, so any later duplicates for the same day are ignored.
                val recContainer = CheckInRecordContainer()
                recContainer.habit = habit
                val rec = todayCheckedData.find { rec -> rec.habitId == habit.id }
                // With no record yet, a new one is built in memory with habit, user and date
                // filled in; it is saved only when its check-in button is tapped.
                if(rec == null) {
                    val newRec = CheckInRecord()
                    newRec.habitId = habit.id
                    newRec.uid = userId
                    newRec.recordDate = today
                    recContainer.checkInRecord = newRec
                } else {
                    recContainer.checkInRecord = rec
                }
                recordContainerList.add(recContainer)
            }
            // The return value is not used, so the order the grid shows depends on this call
            // changing the list itself.
            HabitSortUtil.sortBySavedOrder(context, recordContainerList)
            // The width is passed to the body as an Int and used there to size each grid item.
            val size = LocalSize.current
            Column(
                modifier = GlanceModifier.fillMaxSize()
                    .background(ColorProvider(R.color.white))
                    .cornerRadiusCompatSimple(
                        LocalContext.current, 8.dp, context.resources.getColor(R.color.white),
                        size.width.value.toInt(), size.height.value.toInt()
                    )
                    .padding(8.dp, 16.dp, 8.dp, 16.dp),
            ) {
                // widgetContentBody returns a ColumnScope lambda; invoking it with this runs it as
                // the content of this Column.
                widgetContentBody(timestamp, recordContainerList, userId, size.width.value.toInt(), this@PunchHabitsWidget, context).invoke(this)
            }
        }
    }
}

/**
 * The grid of today's habits: the update time above two columns of habits, each with its
 * progress, persisted days and a check-in mark.
 */
fun widgetContentBody(
    timestamp: Long,
    checkInRecordContainerList: List<CheckInRecordContainer>,
    uId: String,
    widgetWidth: Int,
    widget: PunchHabitsWidget,
    context: Context
): @Composable ColumnScope.() -> Unit = {
        Column(GlanceModifier.fillMaxSize()) {
            Row(GlanceModifier.fillMaxWidth().wrapContentHeight()) {
                Spacer(modifier = GlanceModifier.width(8.dp))
                // A timestamp of zero or less shows an empty string instead of a formatted date,
                // and the header row keeps its place either way.
                val tmTxt = if (timestamp > 0) DateUtil.formatTime(
                    timestamp,
                    "yyyy-MM-dd HH:mm:ss"
                ) else ""
                Text(
                    text = tmTxt, modifier = GlanceModifier.defaultWeight()
                )
            }
            Spacer(modifier = GlanceModifier.height(8.dp))
            // Two fixed columns, so each item below is sized for about half of the widget width.
            LazyVerticalGrid(
                gridCells = GridCells.Fixed(2),
                modifier = GlanceModifier.fillMaxSize()
            ) {
                // WidgetContent sets the habit on every container it builds, which is what makes
                // the !! below hold.
                items(checkInRecordContainerList.size) { index ->
                    val habit = checkInRecordContainerList[index].habit!!
                    val checkInRecord = checkInRecordContainerList[index].checkInRecord
                    // Items with no check-in entries keep this plain light background and zero
                    // progress, so their bar has zero width.
                    var backgroundColor = Color.parseColor("#FAFAFC")
                    var progressValue = 0f
                    // The alpha is swapped by text replacement, so "#FF4CAF50" becomes
                    // "#334CAF50", about 20% opacity; a color that does not start with "#FF" is
                    // used unchanged, and a null color throws.
                    if (checkInRecord != null && checkInRecord.checkInTmArray.isNotEmpty()) {
                        // Same hue as the habit color, with a lighter alpha
                        backgroundColor = Color.parseColor(
                            habit.color!!.replace(
                                "#FF",
                                "#33"
                            )
                        )
                        // Only the second value of the progress pair is used; it scales the bar
                        // width below, and a value of exactly 1f turns the check mark green.
                        progressValue = HabitUtils.getProgressPair(habit, checkInRecord).second.toFloat()
                    }

                    // Runs a database query per grid item during composition; finishedDay counts
                    // every stored record for this habit and user, from any date, that
                    // isRecordComplete accepts, and is shown as the persisted-days figure.
                    val finishedRecords =
                        DatabaseHelper.getDatabase().checkInRecordDao().queryRecordsByHabit(habit.id, uId)
                    var finishedDay = 0
                    for (r in finishedRecords) {
                        if (HabitUtils.isRecordComplete(habit, r)) {
                            finishedDay++
                        }
                    }
                    // A Box stacks its children, so the grey track, the progress bar on it and the
                    // Row of icon, text and button all share the same 50dp area.
                    Box(modifier = GlanceModifier.padding(4.dp).wrapContentHeight().fillMaxWidth()) {
                        // The item width (widgetWidth - 32) / 2 takes off the column's 8dp side
                        // padding and each item's 4dp padding on both sides, 32 in all, then
                        // splits the rest in two. A 300dp widget gives 134dp items and, at
                        // progress 0.5, a 67dp bar. The division is done on integers before
                        // multiplying by the float.
                        Box(
                            modifier = GlanceModifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .cornerRadiusCompat(
                                    LocalContext.current,
                                    16.dp,
                                    Color.parseColor("#FAFAFC"),
                                    (widgetWidth - 32) / 2,
                                    50
                                )
                        ) {
                            // Progress bar filling the item background
                            Box(
                                modifier = GlanceModifier
                                    .width(((widgetWidth - 32) / 2 * progressValue).dp)
                                    .height(50.dp)
                                    .cornerRadiusCompat(
                                        LocalContext.current,
                                        16.dp,
                                        backgroundColor,
                                        ((widgetWidth - 32) / 2 * progressValue).toInt(),
                                        50
                                    )
                            ) {

                            }
                        }
                        Row(
                            modifier = GlanceModifier.fillMaxWidth()
                                .height(50.dp)
                                .padding(start = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A circle in the full habit color: a 26dp radius on a 26dp square
                            // rounds it completely, and the icon text sits in its centre.
                            Box(
                                modifier = GlanceModifier
                                    .width(26.dp)
                                    .height(26.dp)
                                    .cornerRadiusCompat(
                                        LocalContext.current,
                                        26.dp,
                                        Color.parseColor(habit.color!!),
                                        26,
                                        26
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = habit.icon,
                                    style = TextStyle(
                                        fontSize = 12.sp
                                    )
                                )
                            }
                            Spacer(modifier = GlanceModifier.width(8.dp))
                            Column(
                                modifier = GlanceModifier.defaultWeight(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = habit.title,
                                    modifier = GlanceModifier.defaultWeight(),
                                    style = TextStyle(
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold
                                    ),
                                    maxLines = 1
                                )
                                // finishedDay is passed as a String, so the resource's placeholder
                                // must accept a string argument.
                                Text(
                                    text = LocalContext.current.getString(R.string.persisted_for_days, finishedDay.toString()),
                                    style = TextStyle(
                                        fontSize = 10.sp,
                                        color = ColorProvider(R.color.text_666)
                                    )
                                )
                            }

                            // A tap runs the lambda below only for an incomplete record, and a tap
                            // on a complete one does nothing. The record and habit are the objects
                            // captured when the grid was composed, and WidgetContent always sets
                            // checkInRecord, so its !! holds.
                            Image(
                                provider = ImageProvider(
                                    resId = R.mipmap.ic_item_habit_finished
                                ),
                                contentDescription = null,
                                modifier = GlanceModifier
                                    .width(32.dp)
                                    .height(32.dp)
                                    .padding(4.dp)
                                    .clickable {
                                        if (!HabitUtils.isRecordComplete(
                                                habit,
                                                checkInRecordContainerList[index].checkInRecord!!
                                            )
                                        ) {
                                            // The new entry stores the current time, the punch
                                            // mode's stepCount as its value and the habit's
                                            // diffRate; a null punchMode makes the tap throw.
                                            checkInRecordContainerList[index].checkInRecord!!.checkInTmArray.add(
                                                CheckInEntry(
                                                    checkInTm = System.currentTimeMillis(),
                                                    checkInValue = checkInRecordContainerList[index].habit!!.punchMode!!.stepCount,
                                                    rate = checkInRecordContainerList[index].habit!!.diffRate
                                                )
                                            )
                                            // updateTm is set after the entry is appended and
                                            // before the save, so the stored record carries the
                                            // time of this check-in.
                                            checkInRecordContainerList[index].checkInRecord!!.updateTm =
                                                System.currentTimeMillis()
                                            CommonHelpers.saveCheckInRecord(
                                                checkInRecordContainerList[index].checkInRecord!!
                                            )

                                            FinishedCheckInRecordEvent().also { e ->
                                                WorkManager.getInstance(context)
                                                    .enqueue(
                                                        OneTimeWorkRequestBuilder<WidgetSyncWorker>().build()
                                                    )
                                                EventBus.getDefault().post(e)
                                            }
                                        }
                                    },
                                colorFilter = if (progressValue == 1f) {
                                    ColorFilter.tint(ColorProvider(ComposeColor(Color.parseColor("#8AD088"))))
                                } else {
                                    ColorFilter.tint(ColorProvider(ComposeColor(Color.parseColor("#AAAAAA"))))
                                }
                            )
                            Spacer(modifier = GlanceModifier.width(12.dp))
                        }
                    }
                }
            }
        }
}
