package fragments.JetPackCompose

// Restores the top and bottom bars before closing the screen
internal class CloseAction(
    private val onClose: () -> Unit
) : () -> Unit {
    /**
     * The flags are already true by the time onClose runs.
     */
    override fun invoke() {
        NavigationEventBus.topBarVisible = true
        NavigationEventBus.bottomBarVisible = true
        onClose()
    }
}
