/*
 * Assigns the given Measurer as the designInfoProvider semantics property of whatever receiver
 * this one-argument function is applied to.
 */
package torvelix.UiScreens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

internal class SetDesignInfoProvider(private val measurer: Measurer) : Lambda(1),
  (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.designInfoProvider = measurer
  }
}
