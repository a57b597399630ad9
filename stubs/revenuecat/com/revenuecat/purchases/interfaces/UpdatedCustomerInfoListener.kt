// Local stand-in for the subscription SDK (package com.revenuecat.purchases.interfaces). It is NOT
// the SDK: billing is not rebuilt here, and it always answers unpaid. Only what this app calls.
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo

/** Set as Purchases.updatedCustomerInfoListener; called with the current info when set. */
interface UpdatedCustomerInfoListener {
    fun onReceived(customerInfo: CustomerInfo)
}
