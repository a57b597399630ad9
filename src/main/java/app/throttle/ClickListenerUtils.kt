/*
 * Registers a child-click listener for one view id on a check-in record adapter, wrapped so that
 * clicks less than 500 ms after the last accepted one are dropped.
 */
package app.throttle

import app.habit.adapter.CheckInRecordAdapter
import com.chad.library.adapter4.BaseQuickAdapter

object ClickListenerUtils {
    fun CheckInRecordAdapter.setThrottledItemChildClickListener(
        resId: Int,
        listener: BaseQuickAdapter.OnItemChildClickListener<Any>
    ) {
        (this as BaseQuickAdapter<Any, *>).addOnItemChildClickListener(
            resId,
            ThrottledAdapterListener(
                intervalMillis = 500L,
                delegate = listener
            )
        )
    }
}
