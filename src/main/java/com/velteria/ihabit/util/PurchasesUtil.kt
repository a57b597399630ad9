/*
 * Wraps RevenueCat's shared Purchases instance. fetchOfferings opens the paywall for the premium
 * entitlement only when the current offering has packages. getCustomerInfo stores that
 * entitlement's active state in UserSession.isPremium before passing it to the callback.
 */
package com.velteria.ihabit.util

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import session.UserSession

object PurchasesUtil {

    fun fetchOfferings(context: Context, launcher: PaywallActivityLauncher) {
        Purchases.sharedInstance.getOfferingsWith({ error ->
            Toast.makeText(context, "订阅异常：" + error.code.code, Toast.LENGTH_SHORT).show()
        }, { offerings ->
            offerings.current?.also { offering ->
                if (offering.availablePackages.isNotEmpty()) {
                    launcher.launchIfNeeded("premium")
                }
            }
        })
    }

    fun getCustomerInfo(callback: ResultCallback) {
        // On error only a log line is written: the callback is never called and isPremium keeps
        // its old value.
        Purchases.sharedInstance.getCustomerInfoWith({ error ->
            // Error fetching customer info
            Log.d("PurchasesUtil", error.message)
        }, { customerInfo ->
            val premiumEntitlementId = "premium"
            // A missing entitlement counts as not premium.
            val isPro = customerInfo.entitlements[premiumEntitlementId]?.isActive ?: false
            UserSession.isPremium = isPro
            callback.onResult(isPro)
        })
    }
}
