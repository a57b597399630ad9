// Local stand-in for the subscription SDK (package com.revenuecat.purchases.amazon.purchasing). It
// is NOT the SDK: billing is not rebuilt here, and it always answers unpaid. The app only names
// this type (a receiver it registers), so it is a receiver that ignores every broadcast.
package com.revenuecat.purchases.amazon.purchasing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ProxyAmazonBillingActivityBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
