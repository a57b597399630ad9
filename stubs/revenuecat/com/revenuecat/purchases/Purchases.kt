// Local stand-in for the subscription SDK (package com.revenuecat.purchases). It is NOT the SDK:
// billing is not rebuilt here. It always answers unpaid: no entitlement is active, offerings hold
// no package to buy, and nothing in it talks to a store or a server. Each member exists only
// because this app calls it, and is shaped after that call.
package com.revenuecat.purchases

import android.content.Context
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener

/** What HabitApplication passes to [Purchases.configure]; only stored, never sent anywhere. */
class PurchasesConfiguration private constructor(
    internal val context: Context,
    internal val apiKey: String,
) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build(): PurchasesConfiguration = PurchasesConfiguration(context, apiKey)
    }
}

/**
 * The stand-in's single entry point. [configure] stores the configuration and makes
 * [sharedInstance] available; every answer is "unpaid" unless a test calls
 * [setActiveEntitlementForTest]. All callbacks run synchronously on the calling thread.
 */
class Purchases private constructor(internal val configuration: PurchasesConfiguration) {

    @Volatile
    private var customerInfo: CustomerInfo = CustomerInfo.unpaid()

    /** Setting a listener calls it at once, on the calling thread, with the current (unpaid) info. */
    @Volatile
    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null
        set(value) {
            field = value
            value?.onReceived(customerInfo)
        }

    internal fun currentCustomerInfo(): CustomerInfo = customerInfo

    /**
     * TEST ONLY. Nothing in the app calls this, and no setting or start-up path reaches it.
     * A non-null [id] makes that entitlement active; null goes back to unpaid. The current
     * [updatedCustomerInfoListener], if any, is then called with the new info.
     */
    fun setActiveEntitlementForTest(id: String?) {
        val info = if (id == null) CustomerInfo.unpaid() else CustomerInfo.withActive(id)
        customerInfo = info
        updatedCustomerInfoListener?.onReceived(info)
    }

    /**
     * Before configure, sharedInstance below throws IllegalStateException. The SDK's getter throws
     * UninitializedPropertyAccessException instead, so a catch of IllegalStateException catches
     * one but not the other.
     */
    companion object {
        @Volatile
        private var instance: Purchases? = null

        /**
         * Stores [configuration] and makes a fresh, unpaid instance the [sharedInstance]. A later
         * call replaces the instance (and drops its listener and any test entitlement).
         */
        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }

        /** The instance made by [configure]; throws IllegalStateException before that. */
        @JvmStatic
        val sharedInstance: Purchases
            get() = instance
                ?: throw IllegalStateException("Purchases.configure() has not been called (subscription stand-in)")
    }
}

/** Calls [onSuccess] synchronously with the current info; [onError] is never called. */
fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit,
    onSuccess: (CustomerInfo) -> Unit,
) {
    onSuccess(currentCustomerInfo())
}

/**
 * Calls [onSuccess] synchronously with offerings whose current offering holds one package, which
 * can never be bought (the paywall only ends as cancelled); [onError] is never called.
 */
fun Purchases.getOfferingsWith(
    onError: (PurchasesError) -> Unit,
    onSuccess: (Offerings) -> Unit,
) {
    onSuccess(Offerings(current = Offering(availablePackages = listOf(Package()))))
}

/** The subscriber's state as this app reads it: only its entitlements. */
class CustomerInfo internal constructor(val entitlements: EntitlementInfos) {
    internal companion object {
        fun unpaid(): CustomerInfo = CustomerInfo(EntitlementInfos(emptyMap()))
        fun withActive(id: String): CustomerInfo =
            CustomerInfo(EntitlementInfos(mapOf(id to EntitlementInfo(isActive = true))))
    }
}

/** Entitlements looked up by identifier, as in `entitlements["premium"]`; absent means none. */
class EntitlementInfos internal constructor(private val byIdentifier: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String): EntitlementInfo? = byIdentifier[identifier]
}

class EntitlementInfo internal constructor(val isActive: Boolean)

class Offerings internal constructor(val current: Offering?)

class Offering internal constructor(val availablePackages: List<Package>)

/** Something to buy; the stand-in's one package has nothing behind it. */
class Package internal constructor()

/** Handed to the onError lambdas. The stand-in never makes one. */
class PurchasesError internal constructor(val code: PurchasesErrorCode, val message: String)

/**
 * This is a plain class holding only the Int it is given. In the SDK, PurchasesErrorCode is an
 * enum whose constants each carry a code and a description.
 */
class PurchasesErrorCode internal constructor(val code: Int)
