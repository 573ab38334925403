/*
 * Sets the measurer as the designInfoProvider semantics property on whatever receiver this
 * semantics block is given.
 */
package torvelix.UiScreens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ShopAndRewardScreenConstraintLayout9 (
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
