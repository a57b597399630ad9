// TEMPORARY on the stats branch: stands in for com.velteria.ihabit.glance.WidgetSyncWorker, which
// the widgets' branch compiles (the statistics screen queues it after each change). With no widget
// compiled here there is nothing to refresh. Delete this file when WidgetSyncWorker.kt compiles.
package com.velteria.ihabit.glance

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class WidgetSyncWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result = Result.success()
}
