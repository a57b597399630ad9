package coil.size

import android.content.Context

/**
 * [g_2] which always returns the larger of the ([Context.getResources]) device's
 * display width and height, in pixels, for both dimensions.
 */
class c(@JvmField val a: Context) : g_2 {

    /**
     * Both sides use the longer screen edge, so the result covers either orientation. For example,
     * 1080×2340 gives 2340×2340.
     */
    override suspend fun size() = a.resources.displayMetrics.run {
        val dimension = Dimension.a_2(maxOf(widthPixels, heightPixels))
        Size(dimension, dimension)
    }

    override fun equals(other: Any?) = this === other || other is c && a == other.a
    override fun hashCode() = a.hashCode()
}
