/*
 * Semantics callback that assigns its measurer as the design info provider of the receiver it is
 * given; it sets nothing else.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package torvelix.UiScreens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Sets the measurer as design info provider of the semantics
 */
internal class ConstraintLayoutInline4(
    private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {

        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
