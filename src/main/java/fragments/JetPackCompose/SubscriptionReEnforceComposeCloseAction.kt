/*
 * Wraps the onClose callback as a function object that forwards each call to it.
 */
package fragments.JetPackCompose

internal class SubscriptionReEnforceComposeCloseAction(
    private val onClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
