/*
 * Runs the Play in-app review flow. Review info is requested asynchronously, and only on success
 * is the flow launched and the Key_Review_Google flag set in ReviewPrefs. The flag is written
 * right after launch, without waiting for the launch to finish. A failed request does nothing, and
 * setup exceptions are only printed.
 */
package com.velteria.ihabit.util

import android.content.Context
import androidx.fragment.app.FragmentActivity

import com.google.android.play.core.review.ReviewManagerFactory

object InAppReviewHelper {
    fun requestInAppReview(activity: FragmentActivity) {
        try {
            val context = activity.applicationContext ?: activity
            val reviewManager = ReviewManagerFactory.create(context)
            val reviewInfoTask = reviewManager.requestReviewFlow()
            reviewInfoTask.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewManager.launchReviewFlow(activity, task.result)
                    activity.getSharedPreferences("ReviewPrefs", Context.MODE_PRIVATE).edit()
                        .putBoolean("Key_Review_Google", true).apply()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
