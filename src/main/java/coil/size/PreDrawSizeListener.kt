/*
 * Holds the resolver, the observer it was added to and the waiting continuation. While currentSize
 * returns null the listener stays attached and checks again on every pre-draw pass.
 */
package coil.size

import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 视图尺寸可用后移除自身并恢复等待中的协程
 */
class PreDrawSizeListener(
    @JvmField val resolver: ViewSizeResolver<*>,
    @JvmField val viewTreeObserver: ViewTreeObserver,
    @JvmField val continuation: CancellableContinuation<Size>,
) : ViewTreeObserver.OnPreDrawListener {

    /**
     * Becomes true on the first resume and never goes back to false.
     */
    @JvmField var isResumed = false

    override fun onPreDraw(): Boolean {
        // A null result means the view has no usable size yet, so this pass does nothing and the
        // next pre-draw tries again.
        val size = ViewSizeResolver.currentSize(resolver)
        if (size != null) {
            ViewSizeResolver.removePreDrawListenerSafe(resolver, viewTreeObserver, this)
            // Guards against resuming twice, which the continuation rejects, if onPreDraw fires
            // again before the listener is gone.
            if (!isResumed) {
                isResumed = true
                continuation.resume(size)
            }
        }
        // Returning true never cancels the pending draw.
        return true
    }
}
