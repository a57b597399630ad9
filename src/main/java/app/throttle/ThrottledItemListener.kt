/*
 * Throttles item clicks and item-child clicks against one shared timestamp and passes only
 * accepted clicks to onThrottledClick. Because the timestamp is shared, an accepted click of
 * either kind blocks both kinds for the interval.
 */
package app.throttle

abstract class ThrottledItemListener<T : Any>(val intervalMillis: Long) : com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener<T>, com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener<T> {

    var lastClickTime = 0L

    final override fun onItemClick(
        adapter: com.chad.library.adapter4.BaseQuickAdapter<T, *>,
        view: android.view.View,
        position: Int
    ) {
        val now = System.currentTimeMillis()
        // A negative difference means the clock went back, so the click is let through
        if (now - lastClickTime < intervalMillis && now - lastClickTime >= 0L) {
            return
        }
        // Only accepted clicks move the timestamp. After an accepted click at t with a 500 ms
        // interval, clicks at t+300 and t+600 have gaps of 300 and 600, so only the second fires.
        lastClickTime = now
        onThrottledClick(adapter, view, position)
    }

    final override fun onClick(
        adapter: com.chad.library.adapter4.BaseQuickAdapter<T, *>,
        view: android.view.View,
        position: Int
    ) {
        val now = System.currentTimeMillis()
        // Same check as onItemClick, against the same shared timestamp.
        if (now - lastClickTime < intervalMillis && now - lastClickTime >= 0L) {
            return
        }
        lastClickTime = now
        onThrottledClick(adapter, view, position)
    }

    abstract fun onThrottledClick(
        adapter: com.chad.library.adapter4.BaseQuickAdapter<T, *>,
        view: android.view.View,
        position: Int
    )
}
