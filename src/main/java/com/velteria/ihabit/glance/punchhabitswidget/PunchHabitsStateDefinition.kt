/*
 * Supplies the widget's Glance state as a single Long, read through a CurrentTimeStore, with its
 * file named by fileKey in the app's files directory.
 */
package com.velteria.ihabit.glance.punchhabitswidget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.glance.state.GlanceStateDefinition
import com.velteria.ihabit.glance.weekstatistics.CurrentTimeStore
import java.io.File

internal class PunchHabitsStateDefinition: GlanceStateDefinition<Long> {

    override fun getLocation(context: Context, fileKey: String): File {
        return File(context.filesDir, fileKey)
    }

    /**
     * fileKey is not passed on, so the store built here cannot differ between widget instances.
     */
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<Long> {
        return CurrentTimeStore(context)
    }
}
