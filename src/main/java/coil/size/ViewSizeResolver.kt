package coil.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 该解析器保证返回的 [Size.width] 和 [Size.height] 是与 [View] 相同的 [Dimension]。
 */
interface ViewSizeResolver<T : View> : SizeResolver {

    fun view(): T

    /**
     * True if [size] should subtract the view's padding.
     *
     * If true, [size] will subtract the view's vertical
     * and horizontal padding from the view's width and height.
     */
    fun subtractPadding(): Boolean = true

    /** Calculate the current [Size] of the view. */
    private fun currentSize(): Size? {
        val layoutParams = view().layoutParams
        // Missing layout params count as MATCH_PARENT, so the measured size decides.
        val paramsWidth = layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        val paramsHeight = layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
        val maxWidth = view().width
        val maxHeight = view().height
        // Padding is subtracted only when subtractPadding() is true; otherwise the offset is 0.
        val horizontalPadding = if (subtractPadding()) view().paddingLeft + view().paddingRight else 0
        val verticalPadding = if (subtractPadding()) view().paddingTop + view().paddingBottom else 0

        // 宽或高无法确定时返回 null
        val widthDimen = resolveDimension(
            paramWidth = paramsWidth,
            viewWidth = maxWidth,
            paddingOffset = horizontalPadding,
        ) ?: return null
        // Width is resolved first. If it yields null, height is never computed.
        val heightDimen = resolveDimension(
            paramWidth = paramsHeight,
            viewWidth = maxHeight,
            paddingOffset = verticalPadding,
        ) ?: return null
        return Size(
            width = widthDimen,
            height = heightDimen
        )
    }

    /**
     * Returns at once when the size is already resolvable. Otherwise it waits for the first
     * pre-draw pass that yields one.
     */
    override suspend fun size(): Size = currentSize() ?: suspendCancellableCoroutine { continuation ->
        val viewTreeObserver = view().viewTreeObserver
        val preDrawListener = PreDrawSizeListener(
            resolver = this,
            viewTreeObserver = viewTreeObserver,
            continuation = continuation
        )
        viewTreeObserver.addOnPreDrawListener(preDrawListener)

        // Removes the listener when the waiting coroutine is cancelled, so the view tree stops
        // calling it.
        continuation.invokeOnCancellation { removePreDrawListenerSafe(this, viewTreeObserver, preDrawListener) }
    }


    // 获取视图确定宽高 或者 非MATCH_PARENT 尺寸
    companion object {
        private fun resolveDimension(
            paramWidth: Int,
            viewWidth: Int,
            paddingOffset: Int,
        ): Dimension? {
            // 未明确尺寸，即Wrap_Content
            if (paramWidth == ViewGroup.LayoutParams.WRAP_CONTENT) return Dimension.Undefined
            // 获取明确尺寸，即固定宽度
            val paramSize = paramWidth - paddingOffset
            // An explicit size minus padding. For example, 200 with 16+16 padding gives 168.
            // MATCH_PARENT (-1) always goes negative and falls through.
            if (paramSize > 0) return Dimension.Pixels(paramSize)
            // 获取到像素宽度, 即已测量宽度
            val viewSize = viewWidth - paddingOffset
            // Before layout the view width is 0, so this fails and null makes the caller wait for
            // a pre-draw pass.
            if (viewSize > 0) return Dimension.Pixels(viewSize)
            // 啥都没有
            return null
        }

        @JvmStatic
        fun removePreDrawListenerSafe(resolver: ViewSizeResolver<*>, observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
            // A dead observer can't be used, so removal goes through the view's current observer
            // instead.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(listener)
            } else {
                resolver.view().viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }

        @JvmStatic
        fun currentSize(resolver: ViewSizeResolver<*>): Size? = resolver.currentSize()
    }
}
