/*
 * Reacts to RevenueCat customer-info updates by setting UserSession.isPremium to whether the
 * "premium" entitlement is active, with a missing entitlement treated as false. It then posts a
 * SubscriptionEvent.
 */
package com.velteria.ihabit.util

import org.greenrobot.eventbus.EventBus
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.velteria.ihabit.model.SubscriptionEvent
import session.UserSession

class SubscriptionStatusListener : UpdatedCustomerInfoListener {
    override fun onReceived(customerInfo: CustomerInfo) {
        val entitlement = customerInfo.entitlements["premium"]
        UserSession.isPremium = entitlement?.isActive ?: false
        EventBus.getDefault().post(SubscriptionEvent())
    }
}
