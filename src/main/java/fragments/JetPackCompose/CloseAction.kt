/*
 * Wraps a close callback as a function object that forwards each invocation to it.
 */
package fragments.JetPackCompose

internal class CloseAction(
    private val onClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
