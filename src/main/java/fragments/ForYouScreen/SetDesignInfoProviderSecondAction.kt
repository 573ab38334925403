/*
 * Semantics block identical to SetDesignInfoProviderAction. It stores the given measurer as the
 * node's designInfoProvider semantics property.
 */
package fragments.ForYouScreen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class SetDesignInfoProviderSecondAction(
  private val measurer: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.designInfoProvider = measurer
  }
}
