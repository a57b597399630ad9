/*
 * Passes only child clicks that clear the base throttle on to the wrapped listener, so any plain
 * child-click listener can be throttled.
 */
package app.throttle

class ThrottledAdapterListener(
    intervalMillis: Long,
    val delegate: com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener<Any>
) : ThrottledItemListener<Any>(intervalMillis) {

    override fun onThrottledClick(
        adapter: com.chad.library.adapter4.BaseQuickAdapter<Any, *>,
        view: android.view.View,
        position: Int
    ) {
        delegate.onItemClick(adapter, view, position)
    }
}
