/*
 * Close action that first makes the top and bottom bars visible through NavigationEventBus, then
 * runs the caller's onClose.
 */
package fragments.JetPackCompose

internal class ShowBarsAndClose(private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() = closeAndShowBars()

    private fun closeAndShowBars() {
        NavigationEventBus.setTopBarVisible(true)
        NavigationEventBus.setBottomBarVisible(true)
        onClose()
    }
}
