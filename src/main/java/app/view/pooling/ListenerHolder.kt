/*
 * Holds the pooling listeners stored on one view.
 */
package app.view.pooling

import java.util.ArrayList

class ListenerHolder {
    @JvmField
    val listeners = ArrayList<PoolingListener>()
}
