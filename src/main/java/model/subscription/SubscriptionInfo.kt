/*
 * Bundles the common information with four plan lists: renewable and nonrenewable, each in a
 * regular and a special-offer form. Every property has a default, so a no-argument instance holds
 * empty lists.
 */
package model.subscription

data class SubscriptionInfo(
    var common_subscription_information: CommonSubscriptionInformation = CommonSubscriptionInformation(),
    var nonrenewable_subscription_plans: List<SubscriptionPlan> = emptyList(),
    var renewable_subscription_plans: List<SubscriptionPlan> = emptyList(),
    var special_offer_nonrenewable_subscription_plans: List<SubscriptionPlan> = emptyList(),
    var special_offer_renewable_subscription_plans: List<SubscriptionPlan> = emptyList()
)
