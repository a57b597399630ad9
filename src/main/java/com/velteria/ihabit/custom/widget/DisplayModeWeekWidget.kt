/*
 * Inflates a week layout into this LinearLayout and colours one weekday per call. bindDay finds
 * whether the habit was checked on the date for the given weekday index. It then tints the
 * supplied circle image with a palette shade and labels it in white with the localized short
 * weekday name.
 */
package com.velteria.ihabit.custom.widget

import common.CalendarFields
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velteria.ihabit.R
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitUtils
import de.hdodenhof.circleimageview.CircleImageView

class DisplayModeWeekWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
) {

    private var rootView: View = LayoutInflater.from(context).inflate(R.layout.cw_display_mode_week, this)
    /**
     * The view is looked up once at construction, and the !! throws if the layout lacks
     * ll_container.
     */
    private var ll_Container: LinearLayout? = rootView.findViewById(R.id.ll_container)!!

    fun bindDay(
        mHabitItem: Habit,
        checkInRecordsData: List<CheckInRecord>,
        index: Int,
        iv_Display: CircleImageView,
        tv_Title: TextView
    ) {
        val dateInfo = DateUtil.formatWeekDay(index)
        val pair = HabitUtils.getCheckStateForDate(dateInfo, mHabitItem, checkInRecordsData)
        val isChecked = pair.first

        val colors = mHabitItem.color
        val colorPalette = CalendarFields.colorShades(10, colors!!)
        // Checked days take a shade chosen by progress rate from the ten-shade palette; unchecked
        // days use the shade at index 8.
        val alphaColor: Int = if (isChecked) {
            Color.parseColor(
                HabitUtils.getColorForRate(
                    colorPalette,
                    pair.second
                )
            )
        } else {
            Color.parseColor(colorPalette[8])
        }

        iv_Display.setColorFilter(alphaColor)
        // The same index selects both the date and the label, so it must lie within the short-name
        // list.
        tv_Title.text = DateUtil.getWeekDayShortNames(context)[index]
        tv_Title.setTextColor(Color.WHITE)
    }
}
