package com.velteria.ihabit.fragment

import android.view.View
import com.velteria.ihabit.util.ResultCallback

class SubscriptionVisibilityListener2(private val fragment: PersonalStatisticsYearFragment) :
    ResultCallback {
    /**
     * Subscribers see neither the subscription block nor the sample tag. Everyone else sees both.
     */
    override fun onResult(isSubscribed: Boolean) {
        if (isSubscribed) {
            fragment.slSubscription.visibility = View.GONE
            fragment.tvSampleTag.visibility = View.GONE
        } else {
            fragment.slSubscription.visibility = View.VISIBLE
            fragment.tvSampleTag.visibility = View.VISIBLE
        }
    }
}
