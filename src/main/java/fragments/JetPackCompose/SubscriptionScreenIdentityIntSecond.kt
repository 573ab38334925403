/*
 * Behaves exactly like SubscriptionScreenIdentityIntFirst and returns its argument unchanged.
 */
package fragments.JetPackCompose

internal object SubscriptionScreenIdentityIntSecond : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
