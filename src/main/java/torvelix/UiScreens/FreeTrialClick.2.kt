package torvelix.UiScreens

//Callback for when the Free Trial button is clicked
internal object FreeTrialClick : () -> Unit {
    override fun invoke() {
        // Only logs to standard output; no navigation or state change happens.
        println("Free Trial button clicked!")
    }
}
