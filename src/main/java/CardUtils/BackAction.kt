/*
 * Wraps a callback so invoking this action simply calls onBack.
 */
package CardUtils

/** Back button action. */
internal class BackAction(private val onBack: () -> Unit) : () -> Unit {

    override fun invoke() {
        onBack()
    }
}
