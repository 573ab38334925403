/*
 * An object that returns its Int argument unchanged.
 */
package fragments.JetPackCompose

internal object SubscriptionScreenIdentityIntFirst : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
