package fragments.JetPackCompose

/**
 * Handler for filter icon click
 */
internal class FilterClickHandler(
    private val onFilterClick: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        if (onFilterClick != null) {
            onFilterClick.invoke()
        } else {
            // Emit a one-time filter click event on the event bus
            NavigationEventBus.filterClickFlow.tryEmit(Unit)
        }
    }
}
