/*
 * Wraps the onMyList callback as a function object that forwards each call to it.
 */
package fragments.JetPackCompose

internal class SubscriptionReEnforceComposeMyListAction(
    private val onMyList: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onMyList()
    }
}
