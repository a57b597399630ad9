/*
 * A DataStore that keeps nothing: every read of data emits the clock's current time once.
 */
package com.velteria.ihabit.glance.weekstatistics

import android.content.Context
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Store whose value is always the current time when read.
 */
class CurrentTimeStore(context: Context) : DataStore<Long> {
    /**
     * transform gets the current time and its result is returned but not stored, so later reads
     * still see the clock.
     */
    override suspend fun updateData(transform: suspend (t: Long) -> Long): Long {
        return transform(System.currentTimeMillis())
    }

    /**
     * A new flow is built on every read and emits the current time once.
     */
    override val data: Flow<Long> get() = flow { emit(System.currentTimeMillis()) }
}
