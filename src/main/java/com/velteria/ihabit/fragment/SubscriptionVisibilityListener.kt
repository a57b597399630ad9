/*
 * Shows or hides the month fragment's subscription prompt and sample tag together: success hides
 * both, and failure shows both.
 */
package com.velteria.ihabit.fragment

import android.view.View
import com.velteria.ihabit.util.ResultCallback

class SubscriptionVisibilityListener(private val fragment: PersonalStatisticsMonthFragment) : ResultCallback {

    override fun onResult(success: Boolean) {
        if (success) {
            fragment.subscriptionLayout.visibility = View.GONE
            fragment.sampleTagView.visibility = View.GONE
        } else {
            fragment.subscriptionLayout.visibility = View.VISIBLE
            fragment.sampleTagView.visibility = View.VISIBLE
        }
    }
}
