/*
 * Runs as a WorkManager coroutine job that re-renders every placed instance of six Glance widget
 * types. doWork walks the fixed widget list, asks GlanceAppWidgetManager for each type's placed
 * instance ids, and calls update on each one in turn.
 */
package com.velteria.ihabit.glance

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velteria.ihabit.glance.horizontalpunchhabitwidget.HorizontalPunchHabitWidget
import com.velteria.ihabit.glance.monthwidget.HabitMonthWidget
import com.velteria.ihabit.glance.punchhabitswidget.PunchHabitsWidget
import com.velteria.ihabit.glance.verticalpunchhabitwidget.VerticalPunchHabitWidget
import com.velteria.ihabit.glance.weeklyrate.WeeklyRateWidget
import com.velteria.ihabit.glance.weekstatistics.HabitWeekStatisticsWidget

/**
 * WidgetSyncWorker - refreshes every placed instance of the app's widgets
 */
class WidgetSyncWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    // 需要刷新的6种Widget类型
    private val widgets = arrayListOf<GlanceAppWidget>(
        HorizontalPunchHabitWidget(),
        HabitMonthWidget(),
        PunchHabitsWidget(),
        WeeklyRateWidget(),
        HabitWeekStatisticsWidget(),
        VerticalPunchHabitWidget()
    )

    override suspend fun doWork(): Result {
        val manager = GlanceAppWidgetManager(context)

        widgets.forEach { widget ->
            val glanceIds = manager.getGlanceIds(widget.javaClass)
            glanceIds.forEach { glanceId ->
                try {
                    widget.update(context, glanceId)
                } catch (e: Exception) {
                    // A failing instance is only logged, so the remaining instances and widget
                    // types still refresh.
                    e.printStackTrace()
                }
            }
        }

        // Reports success even when some updates threw, so WorkManager does not retry this run.
        return Result.success()
    }
}
