package CardUtils

/** Earn more button action. */
internal class EarnMoreAction(private val onEarnMore: () -> Unit) : () -> Unit {

    override fun invoke() {
        // Forwards the tap unchanged and keeps no state of its own.
        onEarnMore()
    }
}
