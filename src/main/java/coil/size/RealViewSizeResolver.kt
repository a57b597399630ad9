/*
 * Holds a view and a padding flag and hands them back through the ViewSizeResolver accessors. Two
 * resolvers are equal only when they have an equal view and the same flag.
 */
package coil.size

import android.view.View

/**
 * [ViewSizeResolver] for any [View] instance.
 */
class RealViewSizeResolver<T : View>(
    @JvmField val view: T,
    @JvmField val subtractPadding: Boolean,
) : ViewSizeResolver<T> {

    override fun view(): T = view

    override fun subtractPadding(): Boolean = subtractPadding

    override fun equals(other: Any?) =
        this === other ||
            other is RealViewSizeResolver<*> &&
            view == other.view &&
            subtractPadding == other.subtractPadding

    /**
     * Uses the same two fields as equals, so equal resolvers hash alike.
     */
    override fun hashCode() = 31 * view.hashCode() + subtractPadding.hashCode()
}
