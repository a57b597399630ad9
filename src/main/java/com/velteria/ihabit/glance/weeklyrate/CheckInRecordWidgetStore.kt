package com.velteria.ihabit.glance.weeklyrate

import android.content.Context
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CheckInRecordWidgetStore(context: Context) : DataStore<Long> {
    override suspend fun updateData(transform: suspend (t: Long) -> Long): Long {
        return transform(System.currentTimeMillis())
    }

    /**
     * Each collection emits the current time once, so the state is the moment of reading, not a
     * stored value.
     */
    override val data: Flow<Long>
        get() = flow {
            emit(System.currentTimeMillis())
        }
}
