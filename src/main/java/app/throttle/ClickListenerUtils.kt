package app.throttle

import app.habit.adapter.CheckInRecordAdapter
import com.chad.library.adapter4.BaseQuickAdapter

object ClickListenerUtils {
    fun setThrottledItemChildClickListener(
        adapter: CheckInRecordAdapter,
        resId: Int,
        listener: BaseQuickAdapter.a_2<Any>
    ) {
        // Each call creates its own listener, so each child view id keeps a separate 500 ms
        // window.
        adapter.A(
            resId,
            ThrottledAdapterListener(
                intervalMillis = 500L,
                delegate = listener
            )
        )
    }
}
