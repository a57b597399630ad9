/*
 * Renders a habit-by-weekday grid for the shown week: a left column with each habit's colored icon
 * badge and title, and a right block with weekday headers and one cell per day. The two columns
 * are built separately, so every row on both sides uses a fixed 40dp height to stay aligned. Each
 * cell's color comes from the habit's records for that date: a shade picked by getColorForRate
 * when checked, otherwise a grey that is darker for days before today. Days when the habit is not
 * due, or that fall outside its begin and end dates, show a tinted badge icon instead of a plain
 * square.
 */
package com.velteria.ihabit.fragment

import android.graphics.Color as AndroidColor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitUtils

import common.CalendarFields
import com.velteria.ihabit.fragment.PersonalStatisticsWeekFragment.Companion.filterRecordsByHabitId

import java.util.Calendar

@Composable
internal fun WeekPunchGrid(fragment: PersonalStatisticsWeekFragment, cellSize: Dp) {
    // 读取周范围和刷新状态，变化时重组
    fragment.weekRangeText.value?.length
    fragment.refreshTrigger.value

    Column(Modifier.fillMaxWidth().wrapContentHeight()
        .clip(RoundedCornerShape(16.dp))
        .background(Color.White).padding(16.dp)) {

        Row {
            // The 40dp top padding matches the weekday header row on the right, so each habit
            // title lines up with its row of cells, and weight(1F) gives this column the width the
            // grid leaves over.
            Column(Modifier.padding(top = 40.dp).weight(1F)) {
                fragment.habits.forEach { habit ->
                    Row(
                        Modifier.height(40.dp), verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A 32dp box clipped with a 16dp radius is a circle. habit.color must be a
                        // string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or
                        // parseColor throws IllegalArgumentException.
                        Box(
                            modifier = Modifier.width(32.dp).height(32.dp).clip(RoundedCornerShape(16.dp))
                                .background(Color(AndroidColor.parseColor(habit.color))),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(habit.icon)
                        }

                        Spacer(Modifier.width(8.dp))

                        Text(habit.title)
                    }
                }
            }

            Column(Modifier.wrapContentWidth()) {
                Row(
                    Modifier.height(40.dp), verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each weekday label is cellSize plus 6dp wide, the same width as each cell
                    // box below, so every header sits above its column.
                    DateUtil.getWeekDayShortNames(fragment.requireContext()).forEach {
                        Text(it, Modifier.width(6.dp + cellSize).height(cellSize), textAlign = TextAlign.Center)
                    }
                }

                fragment.habits.forEach { habit ->
                    Row(
                        Modifier.height(40.dp), verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Records are filtered once per habit row and reused for every day cell in
                        // that row.
                        val habitPunches = fragment.filterRecordsByHabitId(habit.id)
                        // Today is taken from the device clock each time a row is composed.
                        val today = DateUtil.getWeekdayIndex(Calendar.getInstance().timeInMillis)
                        // If the shown week does not contain today, todayInWeek is 0 and no
                        // unchecked cell gets the darker earlier-than-today grey.
                        val todayInWeek = if (fragment.weekDates.contains(DateUtil.formatWeekDay(today))) today else 0

                        // The color must be non-null here, or !! throws NullPointerException.
                        val color = habit.color!!
                        // Ten shades are built from the habit color, and getColorForRate later
                        // picks one of them using p.
                        val colors = CalendarFields.colorShades(10, color)
                        // dayIndex walks weekDates in step with the weekday names, so weekDates
                        // needs at least as many entries. After the dayIndex++ below, dayIndex-1 is
                        // the current day's index.
                        var dayIndex = 0
                        DateUtil.getWeekDayShortNames(fragment.requireContext()).forEach {
                            // checked chooses between a shade and grey, and p only matters when
                            // checked is true.
                            val (checked, p) = HabitUtils.getCheckStateForDate(fragment.weekDates[dayIndex++], habit, habitPunches)

                            // Example: with todayInWeek = 3, unchecked cells at index 0, 1 and 2
                            // get #FFEDEDED and index 3 onward get #FFF5F5F5; with todayInWeek =
                            // 0, every unchecked cell gets #FFF5F5F5.
                            val cellColor = if (checked) Color(AndroidColor.parseColor(HabitUtils.getColorForRate(colors, p))) else if (dayIndex - 1 < todayInWeek) Color(AndroidColor.parseColor("#FFEDEDED")) else Color(AndroidColor.parseColor("#FFF5F5F5"))

                            // Both range checks and isHabitDue below read the same weekDates entry
                            // that the check state used for this cell.
                            val isPastEndDate = HabitUtils.isPastEndDate(habit, fragment.weekDates[dayIndex-1])
                            val isOnOrAfterBeginDate = HabitUtils.isOnOrAfterBeginDate(habit, fragment.weekDates[dayIndex-1])

                            // The outer box is 6dp wider than the cell, leaving 3dp on each side,
                            // and matches the header label width.
                            Box(
                                modifier = Modifier.width(cellSize + 6.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                // A plain square is drawn only when all three tests pass: the
                                // habit is due, the date is not past the end date, and it is on or
                                // after the begin date. Any failed test falls to the badge branch.
                                if (HabitUtils.isHabitDue(habit, fragment.weekDates[dayIndex-1]) && !isPastEndDate && isOnOrAfterBeginDate) {
                                    // Text with empty content serves as a sized rounded square, so
                                    // its white text style shows nothing.
                                    Text(
                                        "",
                                        modifier = Modifier.width(cellSize).height(cellSize)
                                            .clip(RoundedCornerShape(6.dp)).background(cellColor),
                                        style = TextStyle(color = Color.White, textAlign = TextAlign.Center)
                                    )
                                } else {
                                    // The square keeps the same cellColor, so a checked day
                                    // outside the schedule still shows its shade beneath the
                                    // badge.
                                    Box(modifier = Modifier.width(cellSize).height(cellSize).clip(RoundedCornerShape(6.dp)).background(cellColor),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        // A corner radius of 17dp × 0.3 ≈ 5.1dp makes a rounded
                                        // square badge rather than a circle.
                                        Box(modifier = Modifier.width(17.dp).height(17.dp).clip(RoundedCornerShape(17.dp * 0.3F)).background(Color.White),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            // The icon is tinted with cellColor, so it takes the
                                            // same shade or grey as the square behind the white
                                            // badge.
                                            Image(
                                                painterResource(R.mipmap.ic_bg_no_need_punch),
                                                null,
                                                Modifier.width(17.dp).height(17.dp),
                                                colorFilter = ColorFilter.tint(cellColor)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
