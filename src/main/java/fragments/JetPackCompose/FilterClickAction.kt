package fragments.JetPackCompose

/**
 * Handler for filter icon click
 */
internal class FilterClickAction(
    private val onFilterClick: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // A non-null callback replaces the bus event, so the two never both fire.
        if (onFilterClick != null) {
            onFilterClick.invoke()
        } else {
            // Emit a one-time filter click event on the event bus
            NavigationEventBus.filterClickFlow.tryEmit(Unit)
        }
    }
}
