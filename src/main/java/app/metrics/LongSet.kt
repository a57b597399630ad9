package app.metrics

import kotlin.math.max

/**
 * A wrapper around a LongArray that can only be added to, never removed from. Members of the set
 * are generically referred to as `values`, which should be considered as having no particular
 * relation is value / position / location.
 */
class LongSet {
    /**
     * Only the first size entries of values are members; the rest is spare capacity.
     */
    @JvmField
    var size = 0
    @JvmField
    var values = LongArray(2)

    /** Add a value to the set. Adding a value that is already present is a no-op. */
    fun add(value: Long) {
        // Linear scan, so each add costs time proportional to size.
        val newValue = !(0 until size).any { values[it] == value }
        if (newValue) {
            val index = size
            if (index >= values.size) {
                // Capacity at least doubles: 2, then 4, then 8.
                values = values.copyOf(max(index + 1, values.size * 2))
            }

            values[index] = value
            if (index >= size) {
                size++
            }
        }
    }
}
