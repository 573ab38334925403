package com.android.billingclient.api

/** Test-only payment for the billing stand-in: what a store app would do once the user pays. */
object TestStore {
    fun payForEveryPurchase() {
        BillingClient.payment = BillingClient.Payment { _, _ -> true }
    }

    /** A store that leaves every purchase unpaid, as without the tests; the list fills with the products asked for. */
    fun leaveEveryPurchaseUnpaid(): List<String> {
        val asked = mutableListOf<String>()
        BillingClient.payment = BillingClient.Payment { _, product -> asked += product.productId; false }
        return asked
    }

    /** Back to a store that takes no payment, with no purchases. */
    fun close() {
        BillingClient.payment = null
        BillingClient.purchasedTokens.clear()
        BillingClient.acknowledgedTokens.clear()
    }

    fun acknowledgedPurchases(): Set<String> = HashSet(BillingClient.acknowledgedTokens)
}
