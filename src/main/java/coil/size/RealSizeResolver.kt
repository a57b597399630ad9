/*
 * Fixed-size resolver whose equality and hash follow the wrapped Size, so resolvers with equal
 * sizes can stand in for each other as keys.
 */
package coil.size

/** A [SizeResolver] which always returns [size]. */
class RealSizeResolver(@JvmField val size: Size) : SizeResolver {

    /**
     * Never suspends and always returns the size given at construction.
     */
    override suspend fun size() = size

    override fun equals(other: Any?) = this === other || other is RealSizeResolver && size == other.size

    override fun hashCode() = size.hashCode()
}
