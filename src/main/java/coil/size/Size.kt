package coil.size

/**
 * 图片的尺寸，没尺寸限制情况下以[Size.c]表示.
 */
data class Size(
    @JvmField val width: Dimension,
    @JvmField val height: Dimension,
) {

    companion object {
        /**
         * The shared instance with both sides Undefined. Size.a() compares against it.
         */
        @JvmField val c = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
