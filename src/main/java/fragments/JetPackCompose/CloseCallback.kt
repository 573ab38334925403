/*
 * Wraps a close handler as a plain function so callers can invoke it.
 */
package fragments.JetPackCompose

internal class CloseCallback(private val onClose: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        onClose()
    }
}
