package coil.size

/** A [g_2] which always returns [a]. */
class d_2(@JvmField val a: Size) : g_2 {

    /**
     * Never suspends and always returns the size given at construction.
     */
    override suspend fun size() = a

    override fun equals(other: Any?) = this === other || other is d_2 && a == other.a

    override fun hashCode() = a.hashCode()
}
