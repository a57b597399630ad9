package coil.size

import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 视图尺寸可用后移除自身并恢复等待中的协程
 */
class h_2(
    @JvmField val b: ViewSizeResolver<*>,
    @JvmField val c: ViewTreeObserver,
    @JvmField val d: CancellableContinuation<Size>,
) : ViewTreeObserver.OnPreDrawListener {

    @JvmField var a = false

    override fun onPreDraw(): Boolean {
        val size = ViewSizeResolver.k(b)
        if (size != null) {
            ViewSizeResolver.j(b, c, this)
            // Guards against resuming twice, which the continuation rejects, if onPreDraw fires
            // again before the listener is gone.
            if (!a) {
                a = true
                d.resume(size)
            }
        }
        // Returning true never cancels the pending draw.
        return true
    }
}
