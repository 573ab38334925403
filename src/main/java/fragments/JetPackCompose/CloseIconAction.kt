/*
 * Wraps the close-icon callback as a function object that calls it on each invocation.
 */
package fragments.JetPackCompose

internal class CloseIconAction(
    private val onClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
