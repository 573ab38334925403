package com.android.billingclient.api

/** Test-only payment for the billing stand-in: what a store app would do once the user pays. */
object TestStore {
    fun payForEveryPurchase() {
        BillingClient.payment = BillingClient.Payment { _, _ -> true }
    }

    fun close() {
        BillingClient.payment = null
    }

    fun acknowledgedPurchases(): Set<String> = HashSet(BillingClient.acknowledgedTokens)
}
