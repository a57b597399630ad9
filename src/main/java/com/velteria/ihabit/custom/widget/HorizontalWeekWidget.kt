/*
 * Shows a week as one row of seven day cells. The constructor inflates cw_horizontal_week and sets
 * its RecyclerView to a seven-column grid. It fills weeks with each weekday's day of month in
 * Sunday-to-Saturday order, flags the cell at DateUtil's index for the current time, and passes
 * the list and that index to HorizontalWeekAdapter. getSelectedDate formats the adapter's
 * selectedIndex through DateUtil.
 */
package com.velteria.ihabit.custom.widget

import app.habit.adapter.HorizontalWeekAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velteria.ihabit.R
import com.velteria.ihabit.model.HorizontalWeek
import com.velteria.ihabit.util.DateUtil
import java.util.Calendar

public class HorizontalWeekWidget :LinearLayout{


    interface OnHorizontalWeekListener{

    }
    private val weeks: ArrayList<HorizontalWeek> = ArrayList()
    private lateinit var adapter: HorizontalWeekAdapter
    private lateinit var rvWeek: RecyclerView

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)

    /**
     * The other two constructors delegate here, so adapter and rvWeek are set before
     * getSelectedDate can run.
     */
    constructor(context: Context, attrs: AttributeSet?,defStyleAttr:Int):super(context, attrs, defStyleAttr){
        val rootView: View = LayoutInflater.from(context).inflate(R.layout.cw_horizontal_week,this,true)
        rvWeek = rootView.findViewById(R.id.rv_week)

        rvWeek.layoutManager = GridLayoutManager(context,7)

        val defaultIndex = DateUtil.getWeekdayIndex(Calendar.getInstance().timeInMillis)

        val calendar = DateUtil.newCalendar()
        val monthArray2 = IntArray(7)
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so slot 0 gets Sunday's day of month
        // and slot 6 Saturday's; a week crossing a month end gives values such as 30, 31, 1.
        for(d  in 1 .. 7){
            calendar.set(Calendar.DAY_OF_WEEK,d)
            monthArray2[d-1] = calendar.get(Calendar.DAY_OF_MONTH)
        }
        for(day in 0 until 7){
            val dayItem = monthArray2[day]
            // An item starts selected only when its position equals defaultIndex, as the adapter's.
            weeks.add(HorizontalWeek(dayItem,day == defaultIndex))
        }

        adapter = HorizontalWeekAdapter(weeks,defaultIndex)
        adapter.setOnItemClick { adapter, viewHolder, view, week, position, category, categoryPosition, id ->

        }
        rvWeek.adapter = adapter


    }

    public fun setOnHorizontalWeekListener(listener: OnHorizontalWeekListener){

    }

    public fun getSelectedDate():String{
        return DateUtil.formatWeekDay(adapter.selectedIndex)
    }

    companion object{
        const val DEFAULT_INDEX = 0
    }
}
