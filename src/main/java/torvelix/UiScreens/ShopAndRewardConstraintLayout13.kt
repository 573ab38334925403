/*
 * Forces the layout to be measured again by toggling a remeasure state that is read during
 * measurement and by marking the inline constraint set dirty.
 */
package torvelix.UiScreens

internal class ShopAndRewardConstraintLayout13(
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<Boolean>,
    private val constraintSet: androidx.constraintlayout.compose.ConstraintSetForInlineDsl
) : Function0<kotlin.Unit> {
    override fun invoke() {
        // Flipping the state forces a remeasure
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
