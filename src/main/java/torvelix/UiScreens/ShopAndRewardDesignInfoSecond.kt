/*
 * Sets the semantics design-info provider to the given measurer, so anything reading this node's
 * semantics can reach that measurer.
 */
package torvelix.UiScreens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class ShopAndRewardDesignInfoSecond(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer }
}
