/*
 * Receives results from the paywall activity and takes no action on them.
 */
package com.velteria.ihabit.activity

import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler

class PaywallResultListener: PaywallResultHandler{
    override fun onActivityResult(result: PaywallResult) {
    }
}
