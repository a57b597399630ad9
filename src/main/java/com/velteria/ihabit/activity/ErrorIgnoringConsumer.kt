/*
 * RxJava error consumer that discards every Throwable, so failed streams end silently.
 */
package com.velteria.ihabit.activity

import io.reactivex.rxjava3.functions.Consumer

object ErrorIgnoringConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Failures are ignored
    }
}
