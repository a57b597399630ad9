/*
 * Draws the week navigation bar of the weekly statistics screen: a back arrow, the week number
 * above the date range, and a forward arrow. Each arrow moves the fragment's shared weekCalendar
 * by one week, then calls loadWeekData and updateCharts in that order. The middle texts come from
 * that same calendar and from weekRangeText.
 */
package com.velteria.ihabit.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velteria.ihabit.R

import java.util.Calendar

@Composable
internal fun SelectedWeekHeader(fragment: PersonalStatisticsWeekFragment) {
    // The first padding is an outer margin outside the rounded clip, and the second pads the
    // content inside the white card.
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight()
            .padding(16.dp).clip(RoundedCornerShape(16.dp))
            .background(Color.White).padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {

        // 读取刷新状态，数据刷新时重组
        fragment.refreshTrigger.value

        // 上一周
        Image(painterResource(R.mipmap.ic_arrow_right), null, Modifier.width(40.dp).height(40.dp)
            .padding(4.dp)
            .graphicsLayer { rotationZ = 180F }
            .clickable {
                // Calendar.add carries into larger fields, so stepping back from week 1 lands in
                // the last week of the previous year.
                fragment.weekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
                fragment.loadWeekData()
                fragment.updateCharts()
            })

        // weight(1F) gives the text column all width left between the two 40dp arrows.
        Column(Modifier.weight(1F), horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center) {

            // weekCalendar is a plain Calendar that Compose does not observe, so this number only
            // changes when a state read here, such as refreshTrigger or weekRangeText, changes.
            val whichWeek = fragment.requireActivity().getString(
                R.string.which_week, fragment.weekCalendar.get(Calendar.WEEK_OF_YEAR).toString())
            Text(whichWeek, style = TextStyle(fontSize = 12.sp))

            Spacer(Modifier.height(2.dp))

            // Reading weekRangeText.value here also makes the header recompose when the range text
            // changes.
            Text(fragment.weekRangeText.value)
        }

        // 下一周
        Image(painterResource(R.mipmap.ic_arrow_right), null, Modifier.width(40.dp).height(40.dp)
            .padding(4.dp)
            .clickable {
                // The forward arrow uses the same icon without the 180 degree rotation, and moves
                // the calendar one week ahead with the same reload order.
                fragment.weekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
                fragment.loadWeekData()
                fragment.updateCharts()
            }
        )
    }
}
