/*
 * Models one side of a Size as either a positive pixel count or Undefined.
 */
package coil.size

/**
 * 代表 [Size] 中的某个维度（[Size.width] or [Size.height]）。
 */
sealed class Dimension {

    class Pixels(@JvmField val px: Int) : Dimension() {

        init {
            // A zero or negative px throws IllegalArgumentException at construction.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?) = this === other || other is Pixels && px == other.px

        override fun hashCode() = px

        override fun toString() = px.toString()
    }

    object Undefined : Dimension() {
        override fun toString() = "Dimension.Undefined"
    }
}
