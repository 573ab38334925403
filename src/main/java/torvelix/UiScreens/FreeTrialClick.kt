/*
 * Handles the free-trial click by only printing a message to standard output.
 */
package torvelix.UiScreens

internal object FreeTrialClick : () -> Unit {
    override fun invoke() {
        println("Free Trial button clicked!")
    }
}
