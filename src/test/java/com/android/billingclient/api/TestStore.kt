package com.android.billingclient.api

/** Test-only payment for the billing stand-in: what a store app would do once the user pays. */
object TestStore {
    fun payForEveryPurchase() {
        BillingClient.payment = BillingClient.Payment { _, _ -> true }
    }

    /** Back to a store that takes no payment, with no purchases. */
    fun close() {
        BillingClient.payment = null
        BillingClient.purchasedTokens.clear()
        BillingClient.acknowledgedTokens.clear()
    }

    fun acknowledgedPurchases(): Set<String> = HashSet(BillingClient.acknowledgedTokens)
}
