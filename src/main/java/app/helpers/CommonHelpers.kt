package app.helpers

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.widget.ScrollView

import androidx.compose.runtime.Composable
import androidx.core.content.FileProvider
import androidx.glance.CompositionLocalsKt
import androidx.glance.appwidget.SwitchColors
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

import coil.size.Dimension
import coil.size.Size
import coil.util.HardwareBitmapService

import com.android.billingclient.api.s0_2
import com.google.android.gms.internal.play_billing.c1_2
import com.google.android.gms.internal.play_billing.z0_2
import com.google.gson.internal.ObjectConstructor
import com.velteria.ihabit.R
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.util.DateUtil

import api.habit.HabitTokenResultType
import api.habit.UserApiClient
import buffer.ByteBufferUtil
import common.HttpConnection
import common.SentinelState
import encoding.Decoder
import encoding.Encoder
import evaluation.ValueEvaluator
import functions.Function
import load.FileEncoder
import load.Options
import migration.PostMigrationCallback
import providers.CheckedUncheckedColorProvider
import providers.ResourceColorProvider
import reflect.TypeToken
import session.UserSession
import theme.ThemeColors

import okhttp3.ResponseBody
import retrofit2.Response

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.TreeSet
import java.util.concurrent.CancellationException

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.hypot
import kotlin.math.max
import kotlin.time.DurationUnit

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.e_2
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

class CommonHelpers : PostMigrationCallback, FileEncoder<Any>, com.bumptech.glide.manager.FrameWaiter,
    z0_2, Function<Any?, Any?>, HardwareBitmapService,
    c1_2, ObjectConstructor<Any>, ValueEvaluator<Number> {

    companion object {

        @JvmStatic
        fun addSuppressedSafely(target: Throwable, suppressed: Throwable) {
            // Throwable.addSuppressed throws when an exception is told to suppress itself.
            if (target === suppressed) return
            target.addSuppressed(suppressed)
        }

        // Byte offset of each limb within the 32-byte encoding
        @JvmField
        val BIT_OFFSETS: IntArray = intArrayOf(0, 3, 6, 9, 12, 16, 19, 22, 25, 28)

        // Bit position of each limb within its first byte
        @JvmField
        val SHIFT_AMOUNTS: IntArray = intArrayOf(0, 2, 3, 5, 6, 0, 1, 3, 4, 6)

        /**
         * Indexed by limb parity: even limbs hold 26 bits and odd limbs 25.
         */
        @JvmField
        val LIMB_MASKS: IntArray = intArrayOf(0x3ffffff, 0x1ffffff) // 26-bit and 25-bit

        // Limb widths in bits (alternating 26 and 25 bits)
        @JvmField
        val LIMB_SHIFTS: IntArray = intArrayOf(26, 25)

        @JvmField
        val INSTANCE: CommonHelpers = CommonHelpers()

        @JvmField
        val UNDEFINED: SentinelState = SentinelState(8, "UNDEFINED")

        @JvmField
        val REUSABLE_CLAIMED: SentinelState = SentinelState(8, "REUSABLE_CLAIMED")

        @JvmField
        val DEFAULT: CommonHelpers = CommonHelpers()

        @JvmStatic
        fun rethrowFatal(exception: Throwable) {
            // Only these three kinds are rethrown. Any other throwable returns normally so the
            // caller can handle it.
            if (exception is VirtualMachineError) {
                throw exception
            }
            if (exception is ThreadDeath) {
                throw exception
            }
            if (exception is LinkageError) {
                throw exception
            }
        }

        @JvmStatic
        fun describeMode(capacity: Int): String {
            return when (capacity) {
                0 -> "Blocking"
                1 -> "Optional"
                2 -> "Async"
                else -> "Invalid(value=$capacity)"
            }
        }

        @JvmStatic
        fun maxDistanceToCorner(x: Float, y: Float, width: Float, height: Float): Float {
            // Returns the distance to the farthest corner; x = 0, y = 0 in a 3 by 4 rectangle
            // gives 5.
            val distanceSquaredTopLeft = hypot((0f - x).toDouble(), (0f - y).toDouble()).toFloat()
            val distanceSquaredTopRight = hypot((width - x).toDouble(), (0f - y).toDouble()).toFloat()
            val distanceSquaredBottomRight =
                hypot((width - x).toDouble(), (height - y).toDouble()).toFloat()
            val distanceSquaredBottomLeft =
                hypot((0f - x).toDouble(), (height - y).toDouble()).toFloat()

            // 找到最大距离
            var maxDistance = distanceSquaredTopLeft

            // 比较其他三个距离
            if (distanceSquaredTopRight > maxDistance) {
                maxDistance = distanceSquaredTopRight
            }
            if (distanceSquaredBottomRight > maxDistance) {
                maxDistance = distanceSquaredBottomRight
            }
            if (distanceSquaredBottomLeft > maxDistance) {
                maxDistance = distanceSquaredBottomLeft
            }

            return maxDistance
        }

        @JvmStatic
        fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
            return (decoder as? JsonDecoder)
                ?: throw IllegalStateException(
                    "This serializer can be used only with Json format." +
                            "Expected Decoder to be JsonDecoder, got ${decoder::class}"
                )
        }

        @JvmStatic
        fun requireJsonEncoder(encoder: Encoder) {
            if ((encoder as? JsonEncoder) == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format." +
                            "Expected Encoder to be JsonEncoder, got ${encoder::class}"
                )
            }
        }

        @JvmStatic
        fun convertDurationDouble(
            value: kotlin.Double,
            sourceUnit: DurationUnit,
            targetUnit: DurationUnit
        ): Double {
            // For a coarser source unit, converting 1 source unit gives a whole count to multiply
            // by, such as seconds to milliseconds giving 1000. For a finer source the count
            // truncates to 0, so the value is divided instead; 1500 ms to seconds gives 1500 /
            // 1000 = 1.5.
            val result = targetUnit.timeUnit.convert(1,  sourceUnit.timeUnit)
            return if (result > 0) value * result else value / sourceUnit.timeUnit.convert(1, targetUnit.timeUnit)
        }

        @JvmStatic
        fun convertDurationLong(
            value: Long,
            sourceUnit: DurationUnit,
            targetUnit: DurationUnit
        ): Long {
            // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or
            // Long.MAX_VALUE on overflow.
            val result = targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
            return result
        }

        @JvmStatic
        fun longToUnitDouble(long: Long): kotlin.Double {
            // Reads the bits as an unsigned value: high part scaled by 2^11 plus the low 11 bits
            return (long ushr 11).toDouble() * 2048 + (long and 0x7ffL)
        }

        @JvmStatic
        fun  checkIndex( index: Int,  size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Resumes [continuation] with [result], dispatching it when it is a [DispatchedContinuation].
         */
        @JvmStatic
        fun <T> resumeDispatched(
            onCancellation: ((Throwable) -> Unit)?,
            result: Result<T>,
            continuation: Continuation<T>
        ) {
            // A DispatchedContinuation is resumed through its dispatcher; any other continuation
            // is resumed directly on this thread.
            if (continuation is DispatchedContinuation) {
                val exception = result.exceptionOrNull()
                var cancelled = false
                // A non-null onCancellation is wrapped with the value so a cancelled, dispatched
                // resume can still hand the value to it.
                val state: Any? = if (exception == null) {
                    val value = result.getOrNull()
                    if (onCancellation != null) CompletedWithCancellation(value, onCancellation) else value
                } else {
                    CompletedExceptionally(exception, false)
                }
                val delegate = continuation.continuation
                val context = continuation.context
                val dispatcher = continuation.dispatcher
                if (dispatcher.isDispatchNeeded(context)) {
                    // The state is stored before dispatching because the dispatched task reads it
                    // when it runs.
                    continuation._state = state
                    // Cancellable resume mode
                    continuation.resumeMode = 1
                    dispatcher.dispatch(continuation.context, continuation)
                } else {
                    val eventLoop = ThreadLocalEventLoop.eventLoop
                    // While an unconfined loop is already running on this thread, the resume is
                    // queued instead of run nested, which keeps deep resume chains off the stack.
                    if (eventLoop.isUnconfinedLoopActive) {
                        continuation._state = state
                        continuation.resumeMode = 1
                        eventLoop.dispatchUnconfined(continuation)
                    } else {
                        // This and the decrement in the finally block must stay paired so the loop
                        // knows whether it is in use.
                        eventLoop.incrementUseCount(true)
                        try {
                            val job = continuation.context[Job]
                            // A Job that is no longer active gets its cancellation cause instead
                            // of the result.
                            if (job != null && !job.isActive) {
                                val cause = job.getCancellationException()
                                continuation.cancelCompletedResult(state, cause)
                                continuation.resumeWith(Result.failure(cause))
                                cancelled = true
                            }
                            if (!cancelled) {
                                val countOrElement = continuation.countOrElement
                                val delegateContext = delegate.context
                                // Thread-context elements of the delegate are installed only for
                                // the inline resume and restored afterwards, even when resumeWith
                                // throws.
                                val oldValue = updateThreadContext(delegateContext, countOrElement)
                                val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                                    delegate.updateUndispatchedCompletion(delegateContext, oldValue)
                                } else {
                                    null
                                }
                                try {
                                    delegate.resumeWith(result)
                                } finally {
                                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                                        restoreThreadContext(delegateContext, oldValue)
                                    }
                                }
                            }
                            // Drains the unconfined tasks this resume queued before the loop is
                            // released.
                            while (eventLoop.processUnconfinedEvent()) {
                            }
                        } catch (e: Throwable) {
                            continuation.handleFatalException(e, null)
                        } finally {
                            eventLoop.decrementUseCount(true)
                        }
                    }
                }
            } else {
                continuation.resumeWith(result)
            }
        }

        @JvmStatic
        fun multiply(output: LongArray, a: LongArray, b: LongArray) {
            // Limb i starts at bit ceil(25.5·i): 0, 26, 51, 77, 102, 128, 153, 179, 204, 230. When
            // both indices are odd, the pair lands one bit above its coefficient and is doubled;
            // for example a1·b1 sits at bit 52, but product[2] stands for bit 51. Every term is a
            // plain Long product, so input limbs must stay small enough that no sum passes 64
            // bits.
            val product = LongArray(19)
            product[0] = a[0] * b[0]
            product[1] = a[1] * b[0] + a[0] * b[1]
            product[2] = a[2] * b[0] + a[0] * b[2] + 2L * a[1] * b[1]
            product[3] = a[3] * b[0] + a[0] * b[3] + a[2] * b[1] + a[1] * b[2]
            product[4] = a[4] * b[0] + a[0] * b[4] + 2L * (a[3] * b[1] + a[1] * b[3]) + a[2] * b[2]
            product[5] = a[5] * b[0] + a[0] * b[5] + a[4] * b[1] + a[1] * b[4] + a[3] * b[2] + a[2] * b[3]
            product[6] = a[6] * b[0] + a[0] * b[6] + a[4] * b[2] + a[2] * b[4] +
                    2L * (a[5] * b[1] + a[1] * b[5] + a[3] * b[3])
            product[7] = a[7] * b[0] + a[0] * b[7] + a[6] * b[1] + a[1] * b[6] +
                    a[5] * b[2] + a[2] * b[5] + a[4] * b[3] + a[3] * b[4]
            product[8] = a[8] * b[0] + a[0] * b[8] + a[6] * b[2] + a[2] * b[6] +
                    2L * (a[7] * b[1] + a[1] * b[7] + a[5] * b[3] + a[3] * b[5]) + a[4] * b[4]
            product[9] = a[9] * b[0] + a[0] * b[9] + a[8] * b[1] + a[1] * b[8] + a[7] * b[2] +
                    a[2] * b[7] + a[6] * b[3] + a[3] * b[6] + a[5] * b[4] + a[4] * b[5]
            product[10] = a[8] * b[2] + a[2] * b[8] + a[6] * b[4] + a[4] * b[6] +
                    2L * (a[9] * b[1] + a[1] * b[9] + a[7] * b[3] + a[3] * b[7] + a[5] * b[5])
            product[11] = a[9] * b[2] + a[2] * b[9] + a[8] * b[3] + a[3] * b[8] +
                    a[7] * b[4] + a[4] * b[7] + a[6] * b[5] + a[5] * b[6]
            product[12] = a[8] * b[4] + a[4] * b[8] +
                    2L * (a[9] * b[3] + a[3] * b[9] + a[7] * b[5] + a[5] * b[7]) + a[6] * b[6]
            product[13] = a[9] * b[4] + a[4] * b[9] + a[8] * b[5] + a[5] * b[8] + a[7] * b[6] + a[6] * b[7]
            product[14] = a[8] * b[6] + a[6] * b[8] + 2L * (a[9] * b[5] + a[5] * b[9] + a[7] * b[7])
            product[15] = a[9] * b[6] + a[6] * b[9] + a[8] * b[7] + a[7] * b[8]
            product[16] = 2L * (a[9] * b[7] + a[7] * b[9]) + a[8] * b[8]
            product[17] = a[9] * b[8] + a[8] * b[9]
            product[18] = 2L * a[9] * b[9]
            reduce(product, output)
        }

        @JvmStatic
        fun playTogetherWithTotalDuration(set: AnimatorSet, animators: ArrayList<Animator>) {
            var totalDuration = 0L
            for (index in 0 until animators.size) {
                val animator = animators[index]
                // The placeholder lasts until the latest end; delays and durations of 100 + 300
                // and 0 + 250 give 400.
                totalDuration = max(totalDuration, animator.startDelay + animator.duration)
            }
            // An empty animator that keeps the set running as long as its longest child
            val placeholder: Animator = ValueAnimator.ofInt(0, 0)
            placeholder.duration = totalDuration
            // This inserts into the caller's list. An empty list yields a lone placeholder of
            // duration 0.
            animators.add(0, placeholder)
            set.playTogether(animators)
        }

        @JvmStatic
        fun reduce(input: LongArray, output: LongArray) {
            var limbs = input
            // Shorter inputs are zero-padded to 19 coefficients. A 19-element input is modified in
            // place.
            if (limbs.size != 19) {
                val padded = LongArray(19)
                System.arraycopy(limbs, 0, padded, 0, limbs.size)
                limbs = padded
            }
            // Multiply the upper limbs by 19 (16 + 2 + 1) and fold them into the lower ones
            for (index in 8 downTo 0) {
                // Coefficient i+10 has weight 2^255 times that of limb i, and 2^255 ≡ 19 modulo
                // 2^255 - 19.
                val high = limbs[index + 10]
                limbs[index] += high shl 4
                limbs[index] += high shl 1
                limbs[index] += high
            }
            reduceCoefficients(limbs)
            System.arraycopy(limbs, 0, output, 0, 10)
        }

        @JvmStatic
        fun reduceCoefficients(limbs: LongArray) {
            // Limb 10 still holds a coefficient that is already folded, so it is cleared to serve
            // as the carry slot for limb 9.
            limbs[10] = 0L
            var index = 0
            while (index < 10) {
                val value = limbs[index]
                // Division truncates toward zero, so a negative limb carries a negative amount and
                // keeps its sign with magnitude below 2^26.
                val carry = value / 67108864L
                limbs[index] = value - (carry shl 26)
                val next = limbs[index + 1] + carry
                limbs[index + 1] = next
                val nextCarry = next / 33554432L
                limbs[index + 1] = next - (nextCarry shl 25)
                index += 2
                limbs[index] += nextCarry
            }
            val overflow = limbs[10]
            // The carry out of limb 9 has weight 2^255, so it returns to limb 0 times 19. One more
            // carry then keeps limb 0 within 26 bits.
            limbs[0] += overflow shl 4
            limbs[0] += overflow shl 1
            limbs[0] += overflow
            limbs[10] = 0L
            val carry = limbs[0] / 67108864L
            limbs[0] -= carry shl 26
            limbs[1] += carry
        }

        @JvmStatic
        fun shareScrollViewImage(context: Context, shareView: ScrollView) {
            val height = shareView.getChildAt(0).height
            val bitmap = Bitmap.createBitmap(shareView.getChildAt(0).width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(0)
            shareView.draw(canvas)
            val fileName = "${System.currentTimeMillis()}.png"
            val file = File(context.filesDir, fileName)
            val stream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
            // The authority must match the FileProvider declared for packageName + ".provider", or
            // getUriForFile throws.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            val intent = Intent()
            intent.action = "android.intent.action.SEND"
            intent.putExtra("android.intent.extra.STREAM", uri)
            intent.type = "image/png"
            // 1 is FLAG_GRANT_READ_URI_PERMISSION so the receiving app can read the file.
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when context is not an Activity.
            intent.addFlags(1)
            intent.addFlags(268435456)
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_image)))
        }

        @JvmStatic
        fun square(output: LongArray, input: LongArray) {
            // Uses the same layout as multiply with symmetric terms merged: cross terms are
            // doubled and odd-odd cross terms doubled again, as in 4·a1·a3 in product[4].
            val product = LongArray(19)
            product[0] = input[0] * input[0]
            product[1] = 2L * input[0] * input[1]
            product[2] = 2L * (input[2] * input[0] + input[1] * input[1])
            product[3] = 2L * (input[3] * input[0] + input[1] * input[2])
            product[4] = 2L * input[0] * input[4] + 4L * input[1] * input[3] + input[2] * input[2]
            product[5] = 2L * (input[5] * input[0] + input[1] * input[4] + input[2] * input[3])
            product[6] = 2L * (2L * input[1] * input[5] + input[6] * input[0] + input[2] * input[4] +
                    input[3] * input[3])
            product[7] = 2L * (input[7] * input[0] + input[1] * input[6] + input[2] * input[5] +
                    input[3] * input[4])
            product[8] = 2L * (2L * (input[3] * input[5] + input[1] * input[7]) + input[8] * input[0] +
                    input[2] * input[6]) + input[4] * input[4]
            product[9] = 2L * (input[0] * input[9] + input[1] * input[8] + input[2] * input[7] +
                    input[3] * input[6] + input[4] * input[5])
            product[10] = 2L * (2L * (input[1] * input[9] + input[3] * input[7]) + input[2] * input[8] +
                    input[4] * input[6] + input[5] * input[5])
            product[11] = 2L * (input[2] * input[9] + input[3] * input[8] + input[4] * input[7] +
                    input[5] * input[6])
            product[12] = 2L * (2L * (input[3] * input[9] + input[5] * input[7]) + input[4] * input[8]) +
                    input[6] * input[6]
            product[13] = 2L * (input[4] * input[9] + input[5] * input[8] + input[6] * input[7])
            product[14] = 2L * (2L * input[5] * input[9] + input[6] * input[8] + input[7] * input[7])
            product[15] = 2L * (input[6] * input[9] + input[7] * input[8])
            product[16] = 4L * input[7] * input[9] + input[8] * input[8]
            product[17] = 2L * input[8] * input[9]
            product[18] = 2L * input[9] * input[9]
            reduce(product, output)
        }

        @JvmStatic
        fun <T> startUndispatchedOrReturn(
            scope: ScopeCoroutine<T>,
            receiver: ScopeCoroutine<T>,
            block: suspend ScopeCoroutine<T>.() -> T
        ): Any? {
            val result: Any? = try {
                // A throw from the block becomes a failed state, so it flows through
                // makeCompletingOnce like a normal result.
                block.startCoroutineUninterceptedOrReturn(receiver, scope)
            } catch (e: Throwable) {
                CompletedExceptionally(e, false)
            }
            if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            val state = scope.makeCompletingOnce(result)
            // Children that are still running leave the scope incomplete, so the caller sees a
            // suspension.
            if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
            if (state is CompletedExceptionally) throw state.cause
            return state.unboxState()
        }

        @JvmStatic
        fun subtract(output: LongArray, a: LongArray, b: LongArray) {
            // No carry is propagated, so limbs can go negative or grow past their widths. Output
            // may alias a or b because each index is read before it is written.
            for (index in 0 until 10) {
                output[index] = a[index] - b[index]
            }
        }

        @JvmStatic
        fun sum(output: LongArray, a: LongArray, b: LongArray) {
            for (index in 0 until 10) {
                output[index] = a[index] + b[index]
            }
        }

        @JvmStatic
        fun artificialFrame(name: String, exception: Exception): StackTraceElement {
            // The exception needs at least one stack frame; only its file name and line are
            // reused.
            val element = exception.stackTrace[0]
            return StackTraceElement("_COROUTINE.$name", "_", element.fileName, element.lineNumber)
        }

        @JvmStatic
        fun cancelConsumed(channel: ReceiveChannel<*>, cause: Throwable?) {
            var exception: CancellationException? = null
            // A null cause cancels without one, and a CancellationException cause is passed
            // through unchanged.
            if (cause != null) {
                exception = cause as? CancellationException
                if (exception == null) {
                    exception = s0_2.c("Channel was consumed, consumer had failed", cause)
                }
            }
            channel.cancel(exception)
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkIndex, index == size is accepted as the end position.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // An empty range with fromIndex == toIndex passes. Bounds are checked before order, so
            // an out-of-range pair reports IndexOutOfBoundsException.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @Composable
        @JvmStatic
        fun switchColors(): SwitchColors {
            val colorsLocal = CompositionLocalsKt.e
            // The dynamic theme uses the glance default resources; otherwise checked and unchecked
            // colors come from the current theme.
            return if (colorsLocal.current == ThemeColors.DYNAMIC) {
                SwitchColors(
                    ResourceColorProvider(androidx.glance.appwidget.R.color.glance_default_switch_thumb),
                    ResourceColorProvider(androidx.glance.appwidget.R.color.glance_default_switch_track)
                )
            } else {
                val checkedThumbColor = colorsLocal.current.checkedThumbColor
                val uncheckedThumbColor = colorsLocal.current.uncheckedThumbColor
                val checkedTrackColor = colorsLocal.current.checkedTrackColor
                val uncheckedTrackColor = colorsLocal.current.uncheckedTrackColor
                SwitchColors(
                    CheckedUncheckedColorProvider("SwitchColors", checkedThumbColor, uncheckedThumbColor),
                    CheckedUncheckedColorProvider("SwitchColors", checkedTrackColor, uncheckedTrackColor)
                )
            }
        }

        @JvmStatic
        fun toBytes(input: LongArray): ByteArray {
            // Works on a copy, so the caller's limbs stay unchanged.
            val limbs = input.copyOf(10)
            // Make every limb non-negative by borrowing from the next one
            for (pass in 0 until 2) {
                for (index in 0 until 9) {
                    val value = limbs[index]
                    val shift = LIMB_SHIFTS[index and 1]
                    // When the limb fits in a signed 32-bit range, (value shr 31) and value is the
                    // value if negative and 0 otherwise. Shifting gives the floor quotient, so
                    // borrow is how many 2^shift units the limb is short. For example -5 with
                    // shift 26 gives borrow 1, limb 67108859, and the next limb loses 1.
                    val borrow = -(((value shr 31) and value) shr shift).toInt()
                    limbs[index] = value + (borrow shl shift)
                    limbs[index + 1] -= borrow.toLong()
                }
                val top = limbs[9]
                // A borrow past limb 9 costs 2^255, which is charged to limb 0 as 19. The second
                // pass clears any negative value this leaves.
                val borrow = -(((top shr 31) and top) shr 25).toInt()
                limbs[9] = top + (borrow shl 25)
                limbs[0] -= (borrow * 19).toLong()
            }
            val first = limbs[0]
            // A final borrow for limb 0 in case the last fold pushed it below zero.
            val firstBorrow = -(((first shr 31) and first) shr 26).toInt()
            limbs[0] = first + (firstBorrow shl 26)
            limbs[1] -= firstBorrow.toLong()
            // Carry the excess bits of each limb into the next one
            for (pass in 0 until 2) {
                for (index in 0 until 9) {
                    val value = limbs[index]
                    val carry = (value shr LIMB_SHIFTS[index and 1]).toInt()
                    limbs[index] = value and LIMB_MASKS[index and 1].toLong()
                    limbs[index + 1] += carry.toLong()
                }
            }
            // Bits of limb 9 above 25 have weight 2^255 and fold into limb 0 as 19 each.
            val top = limbs[9]
            limbs[9] = top and 0x1ffffffL
            limbs[0] += ((top shr 25).toInt() * 19).toLong()
            // Constant-time check whether the value has reached the modulus
            var mask = ((limbs[0].toInt() - 67108845) shr 31).inv()
            for (index in 1 until 10) {
                var equal = (limbs[index].toInt() xor LIMB_MASKS[index and 1]).inv()
                // These ANDs collapse all 32 bits into bit 31, so equal shr 31 is -1 only when the
                // limb matched its mask exactly.
                equal = equal and (equal shl 16)
                equal = equal and (equal shl 8)
                equal = equal and (equal shl 4)
                equal = equal and (equal shl 2)
                equal = equal and (equal shl 1)
                mask = mask and (equal shr 31)
            }
            // Subtract the modulus when the mask is set
            limbs[0] -= (0x3ffffed and mask).toLong()
            val oddLimbMask = (0x1ffffff and mask).toLong()
            limbs[1] -= oddLimbMask
            var limbIndex = 2
            while (limbIndex < 10) {
                limbs[limbIndex] -= (0x3ffffff and mask).toLong()
                limbs[limbIndex + 1] -= oddLimbMask
                limbIndex += 2
            }
            for (index in 0 until 10) {
                // Aligns each limb inside its first byte. Limb 1 at bit 26 is byte 3, shift 2, and
                // limb 9 at bit 230 is byte 28, shift 6.
                limbs[index] = limbs[index] shl SHIFT_AMOUNTS[index]
            }
            val output = ByteArray(32)
            for (index in 0 until 10) {
                val offset = BIT_OFFSETS[index]
                val value = limbs[index]
                // Neighbouring limbs share boundary bytes, so each value is ORed into the zeroed
                // buffer rather than assigned. The last write reaches byte 31.
                output[offset] = (output[offset].toLong() or (value and 0xffL)).toByte()
                output[offset + 1] = (output[offset + 1].toLong() or ((value shr 8) and 0xffL)).toByte()
                output[offset + 2] = (output[offset + 2].toLong() or ((value shr 16) and 0xffL)).toByte()
                output[offset + 3] = (output[offset + 3].toLong() or ((value shr 24) and 0xffL)).toByte()
            }
            return output
        }

        @JvmStatic
        fun fromBytes(input: ByteArray): LongArray {
            val limbs = LongArray(10)
            for (index in 0 until 10) {
                val offset = BIT_OFFSETS[index]
                val word = (input[offset].toLong() and 0xffL) or
                        ((input[offset + 1].toLong() and 0xffL) shl 8) or
                        ((input[offset + 2].toLong() and 0xffL) shl 16) or
                        ((input[offset + 3].toLong() and 0xffL) shl 24)
                // Masking limb 9 to 25 bits drops bit 255, the top bit of byte 31. Input needs at
                // least 32 bytes, and the limbs come back within their widths but not reduced
                // below the modulus.
                limbs[index] = (word shr SHIFT_AMOUNTS[index]) and LIMB_MASKS[index and 1].toLong()
            }
            return limbs
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openGetConnection(url: String): HttpConnection {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return HttpConnection(connection)
        }

        @JvmStatic
        fun keyEventType(event: KeyEvent): Int {
            // KeyEvent.ACTION_DOWN (0) maps to 2, ACTION_UP (1) to 1, and every other action to 0.
            return when (event.action) {
                0 -> 2
                1 -> 1
                else -> 0
            }
        }

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            // A handler that throws is reported to the thread's uncaught handler and the next
            // handler still runs. ExceptionSuccessfullyProcessed stops everything, including the
            // final report.
            for (handler in e_2.a) {
                try {
                    handler.handleException(context, exception)
                } catch (processed: ExceptionSuccessfullyProcessed) {
                    return
                } catch (handlerException: Throwable) {
                    val reported: Throwable
                    // A handler rethrowing the original exception reports it once, without a
                    // wrapper.
                    if (exception === handlerException) {
                        reported = exception
                    } else {
                        reported = RuntimeException("Exception while trying to handle coroutine exception", handlerException)
                        addSuppressedSafely(reported, exception)
                    }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
                }
            }
            try {
                // The context is attached for diagnostics only, and a failure to attach it is
                // ignored.
                addSuppressedSafely(exception, DiagnosticCoroutineContextException(context))
            } catch (ignored: Throwable) {
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }

        @JvmStatic
        fun saveCheckInRecord(checkInRecord: CheckInRecord) {
            DatabaseHelper.getDatabase().checkInRecordDao().insertRecords(listOf(checkInRecord))
            val habitId = checkInRecord.habitId
            val recordDate = checkInRecord.recordDate
            // Cached records are keyed by year and habit
            val key = if (!TextUtils.isEmpty(recordDate)) {
                DateUtil.formatTime(DateUtil.parseDateToMillis(recordDate!!), "yyyy") + "_" + habitId
            } else {
                DateUtil.newCalendar().get(Calendar.YEAR).toString() + "_" + habitId
            }
            // Dropping the cached year makes the next read include the record just saved.
            val recordCache = UserSession.recordCache
            if (recordCache.containsKey(key)) {
                recordCache.remove(key)
            }
        }
    }

    override fun allowHardwareMainThread(size: Size): Boolean {
        val width = size.width
        // A dimension that is not in pixels counts as unbounded, so only a side of 100 px or less
        // refuses. For example, 100 x 500 returns false.
        if ((if (width is Dimension.Pixels) width.px else Int.MAX_VALUE) > 100) {
            val height = size.height
            if ((if (height is Dimension.Pixels) height.px else Int.MAX_VALUE) > 100) {
                return true
            }
        }
        return false
    }

    override fun apply(o: Any?): Any? {
        val response = o as Response<*>
        val typeToken: TypeToken<*> = HabitTokenResultType()
        val gson = UserApiClient.gson
        val body = response.body() as ResponseBody?
        return gson.fromJson<HttpResult<*>>(body?.string(), typeToken.type)
    }

    override fun registerSelf(activity: Activity) {
    }

    override fun allowHardwareWorkerThread(): Boolean {
        synchronized(coil.util.i_2.a) {
            val decodes = coil.util.i_2.c++
            // Re-check the open file descriptors every 30 decodes or 30 seconds
            if (decodes >= 30 || SystemClock.uptimeMillis() > coil.util.i_2.d + 30000) {
                coil.util.i_2.c = 0
                coil.util.i_2.d = SystemClock.uptimeMillis()
                val files = coil.util.i_2.b.list()
                coil.util.i_2.e = (files ?: arrayOf()).size < 800
            }
            return coil.util.i_2.e
        }
    }

    override fun evaluate(fraction: Float, startValue: Number, endValue: Number): Any {
        val start = startValue.toFloat()
        // Always returns a Float; fraction 0.5 between 10 and 20 gives 15.0.
        return (endValue.toFloat() - start) * fraction + start
    }

    override fun onPostMigrate(database: FrameworkSQLiteDatabase) {
        // Only rows holding exactly 0 change.
        database.execSQL("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0")
    }

    override fun encode(data: Any, file: File, options: Options): Boolean {
        val buffer = data as ByteBuffer
        return try {
            ByteBufferUtil.toFile(buffer, file)
            true
        } catch (e: IOException) {
            // 3 is Log.DEBUG; failures are logged only when that level is enabled for the tag.
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }

    override fun construct(): Any {
        // A new empty set on each call; elements need natural ordering.
        return TreeSet<Any>()
    }
}
