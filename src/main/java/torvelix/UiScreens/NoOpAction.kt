/*
 * An action that does nothing, for parameters that require a callback.
 */
package torvelix.UiScreens

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
