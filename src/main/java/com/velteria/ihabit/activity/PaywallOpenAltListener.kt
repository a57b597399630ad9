/*
 * Callback that starts the paywall by fetching offerings for the statistics screen whenever the
 * checked result comes back false.
 */
package com.velteria.ihabit.activity

import com.velteria.ihabit.util.PurchasesUtil
import com.velteria.ihabit.util.ResultCallback

class PaywallOpenAltListener(private val activity: HabitStatisticsActivity) :
    ResultCallback {
    override fun onResult(result: Boolean) {
        // A true result does nothing.
        if (!result) {
            PurchasesUtil.fetchOfferings(activity, activity.paywallActivityLauncher)
        }
    }
}
