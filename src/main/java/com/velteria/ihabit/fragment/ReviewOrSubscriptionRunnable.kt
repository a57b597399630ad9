/*
 * Runs one of two UI refreshes by mode. Mode 0, on a HomeFragment, requests an in-app review
 * unless a stored flag says not to. Any other mode, on a PersonalStatisticsMonthFragment, reloads
 * habits from the session, resets the current time, sets the subscription views by premium status
 * and writes the month title.
 */
package com.velteria.ihabit.fragment

import android.content.Context
import android.view.View
import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.InAppReviewHelper
import session.UserSession
import base.BaseFragment

class ReviewOrSubscriptionRunnable(val target: BaseFragment, val mode: Int) : Runnable{
    override fun run() {
        when (mode) {
            0 -> {
                val fragment = target as HomeFragment
                val sharedPreferences =fragment.requireContext().getSharedPreferences("ReviewPrefs", Context.MODE_PRIVATE)
                // The flag defaults to false, so the review is requested until Key_Review_Google
                // in ReviewPrefs is set true.
                if (sharedPreferences.getBoolean("Key_Review_Google", false).not()) {
                    InAppReviewHelper.requestInAppReview(fragment.requireActivity())
                }
            }
            else -> {
                val fragment = target as PersonalStatisticsMonthFragment
                fragment.habits = UserSession.getHabits()
                fragment.currentTimeMillis.value = System.currentTimeMillis()
                // Premium users get both the subscription layout and the sample tag hidden; all
                // others see both.
                if (UserSession.isPremium) {
                    fragment.subscriptionLayout.visibility = View.GONE
                    fragment.sampleTagView.visibility = View.GONE
                } else {
                    fragment.subscriptionLayout.visibility = View.VISIBLE
                    fragment.sampleTagView.visibility = View.VISIBLE
                }
                // The title is formatted from fragment.calendar, not from the time just set above.
                fragment.monthTitle.value = DateUtil.formatTime(fragment.calendar.timeInMillis, fragment.getString(R.string.format_yyyy_mm))
            }
        }

    }


}
