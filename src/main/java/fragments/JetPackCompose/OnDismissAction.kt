/*
 * Adapts the dismiss callback into a Function0 that just forwards the call.
 */
package fragments.JetPackCompose

class OnDismissAction(
    private val onDismiss: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        return onDismiss()
    }
}
