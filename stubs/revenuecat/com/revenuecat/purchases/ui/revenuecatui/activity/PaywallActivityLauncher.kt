// Local stand-in for the subscription SDK's paywall UI (package
// com.revenuecat.purchases.ui.revenuecatui.activity). It is NOT the SDK: no paywall screen is
// shown and nothing can be bought. It always answers unpaid: every "shown" paywall ends as
// cancelled. Only what this app calls.
package com.revenuecat.purchases.ui.revenuecatui.activity

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith

/** How a paywall ended. The stand-in only ever ends one as [Cancelled]. */
sealed class PaywallResult {
    /** The paywall was closed without a purchase. */
    data object Cancelled : PaywallResult()
}

interface PaywallResultHandler {
    fun onActivityResult(result: PaywallResult)
}

/**
 * Made by an activity or a fragment with the handler that gets the result. Starts no activity:
 * a "shown" paywall ends at once, and the handler is called synchronously, on the calling
 * thread, before launch()/launchIfNeeded() return.
 */
class PaywallActivityLauncher private constructor(private val resultHandler: PaywallResultHandler) {

    constructor(activity: ComponentActivity, resultHandler: PaywallResultHandler) : this(resultHandler)

    constructor(fragment: Fragment, resultHandler: PaywallResultHandler) : this(resultHandler)

    /** "Shows" the paywall; it ends without a purchase, so the handler gets [PaywallResult.Cancelled]. */
    fun launch() {
        // The SDK's PaywallResult also has Purchased, Restored and Error cases. Only Cancelled
        // exists here, so a when on the result compiles without branches for them.
        resultHandler.onActivityResult(PaywallResult.Cancelled)
    }

    /**
     * Does nothing (no handler call) when [requiredEntitlementIdentifier] is active in
     * Purchases.sharedInstance's customer info; otherwise behaves as [launch]. Needs
     * Purchases.configure() to have been called.
     */
    fun launchIfNeeded(requiredEntitlementIdentifier: String) {
        var active = false
        Purchases.sharedInstance.getCustomerInfoWith(
            { },
            { info -> active = info.entitlements[requiredEntitlementIdentifier]?.isActive == true },
        )
        if (!active) launch()
    }
}
