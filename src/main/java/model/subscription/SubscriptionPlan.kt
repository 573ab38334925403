/*
 * Holds one subscription plan's display texts, price, product id, duration and ordering, plus
 * mutable selection and in-app flags.
 */
package model.subscription

/**
 * Every field has a default, so an empty plan counts as the best plan, since is_best_plan is the
 * only flag that defaults to true.
 */
data class SubscriptionPlan(
    var best_plan_text: String = "",
    var button_text: String = "",
    var discount_text: String = "",
    var duration_in_months: Int = 0,
    var iOS_order: Int = 0,
    var is_best_plan: Boolean = true,
    var is_default: Boolean = false,
    var no_of_weeks: String = "",
    var price: String = "",
    var product_id: String = "",
    var title: String = "",
    var trial_period_text: String = "",
    var type: String = "",
    var isSelected: Boolean = false,
    var isInApp: Boolean = false
)
