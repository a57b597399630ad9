/*
 * Keeps a ListenerHolder on each view under a tag, creating it on first access, and disposes
 * listeners across a whole view tree.
 */
package app.view.pooling

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

object PoolingContainers {
    @JvmField
    val poolingContainerListenerHolderTag =
        R.id.pooling_container_listener_holder_tag

    @JvmField
    val isPoolingContainerTag = R.id.is_pooling_container_tag

    @JvmStatic
    fun disposeListeners(view: View) {
        // allViews covers the view and every descendant. A view without a holder gets an empty one
        // tagged onto it here.
        view.allViews.forEach { child ->
            val listeners = child.getListenerHolder().listeners
            // Newest listeners are disposed first
            for (i in listeners.lastIndex downTo 0) {
                listeners[i].dispose()
            }
        }
    }

    @JvmStatic
    fun View.getListenerHolder(): ListenerHolder {
        // The holder is created only once, so repeated calls on one view return the same instance.
        return getTag(poolingContainerListenerHolderTag) as ListenerHolder?
            ?: ListenerHolder().also { newValue ->
                setTag(poolingContainerListenerHolderTag, newValue)
            }
    }
}
