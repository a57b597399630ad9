package coil.size

import android.view.View

/**
 * [ViewSizeResolver] for any [View] instance.
 */
class e_2<T : View>(
    @JvmField val a: T,
    @JvmField val b: Boolean,
) : ViewSizeResolver<T> {

    override fun c(): T = a

    override fun i(): Boolean = b

    override fun equals(other: Any?) =
        this === other ||
            other is e_2<*> &&
            a == other.a &&
            b == other.b

    /**
     * Uses the same two fields as equals, so equal resolvers hash alike.
     */
    override fun hashCode() = 31 * a.hashCode() + b.hashCode()
}
