/*
 * Lists the subscription states: loading, valid, invalid, or in a grace period.
 */
package fragments.JetPackCompose

enum class SubscriptionState {
    LOADING, VALID, INVALID, GRACE_PERIOD
}
