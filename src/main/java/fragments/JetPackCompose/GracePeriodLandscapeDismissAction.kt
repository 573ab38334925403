package fragments.JetPackCompose

/**
 * Class that invokes the dismiss callback.
 * @property onDismiss the callback to get executed.
 */
internal class GracePeriodLandscapeDismissAction(private val onDismiss: () -> Unit): () -> Unit {
    /**
     * Invokes the onDismiss callback.
     */
    override fun invoke() {
        // Each invoke calls onDismiss once; invoking again calls it again.
        onDismiss()
    }
}
