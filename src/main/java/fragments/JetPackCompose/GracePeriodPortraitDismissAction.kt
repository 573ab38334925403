package fragments.JetPackCompose

/**
 * Class that invokes the dismiss callback.
 * @property onDismiss the callback to get executed.
 */
internal class GracePeriodPortraitDismissAction(private val onDismiss: () -> Unit): () -> Unit {
    override fun invoke() {
        // Each invoke calls onDismiss once; invoking again calls it again.
        onDismiss()
    }
}
