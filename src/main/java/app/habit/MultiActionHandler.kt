/*
 * Bundles three unrelated callbacks behind two untyped fields, each casting owner and payload to
 * what it expects. The sync call either checks the presenter's store for a pending record or logs
 * dropped-event counts per source. The task listener launches the in-app review flow and records
 * it in preferences, and the item click stores the chosen difficulty and closes its dialog.
 */
package app.habit

import android.app.Activity
import android.content.Context
import android.view.View
import app.record.HabitRecord
import app.sync.SyncGuard
import app.task.Task
import app.task.TaskListener
import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.velteria.ihabit.activity.AddHabitActivity

// Shared callback holder; `kind` selects which branch call() runs
class MultiActionHandler(val owner: Any, val kind: Int, val payload: Any) :
    SyncGuard.Callable, BaseQuickAdapter.c<Any>, TaskListener {

    override fun call(): Any? {
        return when (kind) {
            // Only kind 0 returns a value; every other kind takes the logging branch.
            0 -> (owner as HabitPresenter).store.hasPending(payload as HabitRecord)
            else -> {
                (owner as HabitPresenter).apply {
                    (payload as Map<String, Int>).forEach { (source, count) ->
                        metrics.recordDropped(
                            count.toLong(),
                            LogEventDropped.Reason.INVALID_PAYLOD,
                            source
                        )
                    }
                }
                null
            }
        }
    }

    override fun onComplete(task: Task<*>) {
        val reviewManager = owner as ReviewManager
        val activity = payload as Activity
        try {
            if (task.isSuccessful()) {
                val reviewInfo =
                    task.getResult() as ReviewInfo
                reviewManager.launchReviewFlow(activity, reviewInfo)
                // The flag is written only after the task succeeds and the launch call returns, so
                // any earlier failure leaves it unset.
                activity.getSharedPreferences("ReviewPrefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("Key_Review_Google", true).apply()
            }
        } catch (e: Exception) {
            // An exception from a failing cast, getResult or the launch is printed and swallowed,
            // so the flag stays unset.
            e.printStackTrace()
        }
    }

    override fun b(adapter: BaseQuickAdapter<Any, *>, view: View, pos: Int) {
        val activity = owner as AddHabitActivity
        val dialog = payload as MaterialDialog
        // Index and label both come from pos, so pos must be valid in difficultyList or this
        // throws.
        activity.difficultyIndex = pos
        activity.tvDifficulty.text = activity.difficultyList[pos]
        dialog.dismiss()
    }
}
