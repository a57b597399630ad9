/*
 * Supplies random numbers from ThreadLocalRandom, calling current() on every access instead of
 * caching it, so each call uses the generator of the thread that makes it.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/** Implementation of [Random] using [ThreadLocalRandom]. */
class ThreadLocalRandomSource : a_2() {
    override val impl: Random
        get() = ThreadLocalRandom.current()

    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    /**
     * The result lies in [from, until), and from >= until throws IllegalArgumentException.
     */
    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }
}
