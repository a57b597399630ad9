/*
 * Pairs a mutable float sample with a long timestamp and compares instances by value.
 */
package app.metrics

class DataPointAtTime(
    @JvmField var dataPoint: Float,
    @JvmField var time: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataPointAtTime) return false
        // compareTo treats NaN as equal to itself and 0.0f as unequal to -0.0f.
        return time == other.time && dataPoint.compareTo(other.dataPoint) == 0
    }

    override fun hashCode() = time.hashCode() * 31 + dataPoint.hashCode()

    override fun toString() = "DataPointAtTime(time=$time, dataPoint=$dataPoint)"
}
