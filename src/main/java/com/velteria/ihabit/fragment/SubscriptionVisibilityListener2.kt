/*
 * Hides the year statistics fragment's subscription layout and sample tag for subscribers and
 * shows both otherwise, using GONE so the hidden views take no layout space.
 */
package com.velteria.ihabit.fragment

import android.view.View
import com.velteria.ihabit.util.ResultCallback

class SubscriptionVisibilityListener2(private val fragment: YearStatisticsFragment) :
    ResultCallback {
    override fun onResult(isSubscribed: Boolean) {
        if (isSubscribed) {
            fragment.subscriptionLayout.visibility = View.GONE
            fragment.sampleTagView.visibility = View.GONE
        } else {
            fragment.subscriptionLayout.visibility = View.VISIBLE
            fragment.sampleTagView.visibility = View.VISIBLE
        }
    }
}
