/*
 * Wraps a share callback as a function object that forwards each call.
 */
package fragments.JetPackCompose

private class ShareAction(private val onShareRequested: () -> Unit) : () -> Unit {
    override fun invoke() = onShareRequested()
}
