package com.velteria.ihabit.fragment

import android.view.View
import com.velteria.ihabit.util.ResultCallback

/**
 * On success the subscription prompt and sample tag are hidden; on failure both are shown again.
 */
class SubscriptionVisibilityListener(private val fragment: PersonalStatisticsMonthFragment) : ResultCallback {

    override fun onResult(success: Boolean) {
        if (success) {
            fragment.slSubscription.visibility = View.GONE
            fragment.tvSampleTag.visibility = View.GONE
        } else {
            fragment.slSubscription.visibility = View.VISIBLE
            fragment.tvSampleTag.visibility = View.VISIBLE
        }
    }
}
