/*
 * Resolves a size without waiting on any view. Each call to size() reads the display metrics of
 * the given context afresh, and two resolvers count as equal when they wrap an equal context.
 */
package coil.size

import android.content.Context

/**
 * [SizeResolver] which always returns the larger of the ([Context.getResources]) device's
 * display width and height, in pixels, for both dimensions.
 */
class DisplaySizeResolver(@JvmField val context: Context) : SizeResolver {

    /**
     * Both sides use the longer screen edge, so the result covers either orientation. For example,
     * 1080×2340 gives 2340×2340.
     */
    override suspend fun size() = context.resources.displayMetrics.run {
        val dimension = Dimension.Pixels(maxOf(widthPixels, heightPixels))
        Size(dimension, dimension)
    }

    override fun equals(other: Any?) = this === other || other is DisplaySizeResolver && context == other.context
    /**
     * Hashes the context alone, which matches equals.
     */
    override fun hashCode() = context.hashCode()
}
