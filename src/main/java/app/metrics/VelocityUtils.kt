package app.metrics

import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.ui.input.pointer.e_2
import androidx.compose.ui.input.pointer.m_2
import androidx.compose.ui.input.pointer.q_2
import androidx.compose.ui.input.pointer.util.a_2
import common.CalendarFields
import kotlin.math.min
import kotlin.math.sqrt
import x.c

/**
 * Contains some internal Compose utility functions for calculating [Velocity] from input streams,
 * such as [trackVelocity].
 */
object VelocityUtils {

    /**
     * Selects the tracking path below; false by default.
     */
    @JvmField
    val enabledState: ParcelableSnapshotMutableState<Boolean> = CalendarFields.mutableStateOf(false)

    @JvmStatic
    fun trackVelocity(
        velocityTracker: a_2,
        event: q_2
    ) {
        if (enabledState.value) {
            // A matching event clears earlier samples so two gestures never mix.
            if (m_2.a(event)) {
                velocityTracker.c()
            }
            val uptimeMillis = event.b
            // The event matching m_2.c adds no samples, not even its historical ones.
            if (!m_2.c(event)) {
                // Historical samples go in before the current one so the tracker sees them in time
                // order.
                val historicalChanges = event.k ?: emptyList<Any>()
                for (change in historicalChanges) {
                    val historical = change as e_2
                    velocityTracker.a(
                        historical.a,
                        historical.c_3
                    )
                }
                velocityTracker.a(
                    uptimeMillis,
                    event.l
                )
            }
            // On an up event that comes more than 40 ms after the previous event, start over.
            if (m_2.c(event) &&
                (uptimeMillis - velocityTracker.d > 40L)
            ) {
                velocityTracker.c()
            }
            // Remember the time of this event for the next up event.
            velocityTracker.d = uptimeMillis
        } else {
            // On this path, positions are rebuilt by adding up moves, starting from the position
            // stored on a down event.
            val changedToDown = m_2.a(event)
            val position = event.c_3
            if (changedToDown) {
                velocityTracker.c_3 = position
                velocityTracker.c()
            }
            var accumulator: Long
            val historicalChanges = event.k ?: emptyList<Any>()
            // The first move is measured from event.g.
            var lastPosition = event.g
            for (change in historicalChanges) {
                val historical = change as e_2
                // Add the movement since the last position to the accumulated position.
                accumulator = c.g(velocityTracker.c_3, c.f(historical.b, lastPosition))
                velocityTracker.c_3 = accumulator
                velocityTracker.a(
                    historical.a,
                    accumulator
                )
                // Each move covers exactly one step between consecutive samples.
                lastPosition = historical.b
            }
            // The last move runs from the final historical sample to the current position.
            accumulator = c.g(velocityTracker.c_3, c.f(position, lastPosition))
            velocityTracker.c_3 = accumulator
            velocityTracker.a(
                event.b,
                accumulator
            )
        }
    }

    @JvmStatic
    fun dotProduct(a: FloatArray, b: FloatArray): Float {
        var result = 0.0f
        // Iterates over a, so b must be at least as long.
        for (i in a.indices) {
            result += a[i] * b[i]
        }
        return result
    }

    /**
     * x and y need at least n entries and m at least degree + 1; m receives coefficients lowest
     * power first, so y ≈ m[0] + m[1]·x + m[2]·x².
     */
    @JvmStatic
    fun solveLeastSquares(x: FloatArray, y: FloatArray, n: Int, m: FloatArray) {
        require(n != 0) { "At least one point must be provided" }

        // One point fits a constant, two a line, three or more a quadratic.
        val degree = min(2, n - 1)

        // Expand the X vector to a matrix A, pre-multiplied by the weights.
        val a = Array(degree + 1) { FloatArray(n) }
        // Row j holds x to the power j; for x = 2 the column is 1, 2, 4.
        for (i in 0 until n) {
            a[0][i] = 1.0f
            for (j in 1 until degree + 1) {
                a[j][i] = a[j - 1][i] * x[i]
            }
        }

        // Apply the Gram-Schmidt process to A to obtain its QR decomposition.

        val q = Array(degree + 1) { FloatArray(n) }
        val r = Array(degree + 1) { FloatArray(degree + 1) }
        for (j in 0 until degree + 1) {
            // These are referenced frequently, so compute their location once.
            val qj = q[j]
            val aj = a[j]

            // Works on a copy so a stays intact for computing R.
            for (i in 0 until n) {
                qj[i] = aj[i]
            }

            for (k in 0 until j) {
                val qk = q[k]
                val dot = dotProduct(qj, qk)
                // Subtract projection onto qk
                for (i in 0 until n) {
                    qj[i] -= dot * qk[i]
                }
            }

            // Compute the magnitude of qj.

            val magnitude = sqrt(dotProduct(qj, qj)).toDouble().toFloat()

            // Equal x values make the x row a multiple of the ones row: x = [3, 3] with n = 2
            // gives magnitude 0 and throws.
            if (magnitude < 0.000001f) {
                // This means that the vectors are linearly dependent and would result in a matrix
                // that was not invertible.
                throw IllegalArgumentException(
                    "Vectors are linearly dependent or zero " +
                        "so no solution. TODO(jdoe), " +
                        "actually determine what this means"
                )
            }

            // Normalize qj.
            val magnitudeInverted: Float = 1.0f / magnitude

            for (i in 0 until n) {
                qj[i] *= magnitudeInverted
            }

            // Compute the components of R.

            val rj = r[j]

            for (k in 0 until degree + 1) {
                // Zeros below the diagonal keep R upper triangular for the back-substitution.
                rj[k] = if (k < j) 0.0f else dotProduct(qj, a[k])
            }
        }

        // Solve the polynomial y = X * Transpose(A) * m
        // aka y = (Q R) * Transpose(Q R) * m
        // aka y = (Q R) * Transpose(R) * Transpose(Q) * m
        // aka Transpose(R) * Transpose(Q) * m = Inverse(Q R) * y
        // aka Transpose(R) * Transpose(Q) * m = Inverse(R) * Transpose(Q) * y
        //
        // Q and R are the product of a QR matrix decomposition, meaning Q is an orthonormal matrix
        // (its rows and columns are orthogonal unit vectors meaning Transpose(Q) = Inverse(Q)) and
        // R is an upper triangular matrix (Meaning Inverse(R) is easy to compute via back
        // substitution).

        // Apply Transpose(Q) to y
        for (j in degree downTo 0) {
            // Going from degree down to 0 means each m[i] with i > j is already solved when m[j]
            // needs it.
            m[j] = dotProduct(
                q[j],
                y
            ) // We only need the first (degree+1) values in Transpose(Q) * y so we only
            // compute as many here.
            // Solve for m by back-substitution.
            // This is safe because R is square, and the algorithm reduces rows such that there are
            // zeros below the diagonal. We'll end up with a row matrix result, where all the
            // non-zero cells are along the diagonal.
            for (i in degree downTo j + 1) {
                m[j] -= r[j][i] * m[i]
            }
            m[j] /= r[j][j]
        }
    }
}
