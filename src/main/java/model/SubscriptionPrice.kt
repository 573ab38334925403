/*
 * Pairs a price string with a product identifier in a mutable data class.
 */
package model

data class SubscriptionPrice(var price: String, var productId: String)
