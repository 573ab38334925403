/*
 * Wraps a dismiss callback as a function object that forwards each call.
 */
package fragments.JetPackCompose

private class DismissAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() = onDismiss()
}
