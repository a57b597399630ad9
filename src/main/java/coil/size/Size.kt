package coil.size

/**
 * 图片的尺寸，没尺寸限制情况下以[Size.ORIGINAL]表示.
 */
data class Size(
    @JvmField val width: Dimension,
    @JvmField val height: Dimension,
) {

    companion object {
        /**
         * The shared instance with both sides Undefined. isOriginal() compares against it.
         */
        @JvmField val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
