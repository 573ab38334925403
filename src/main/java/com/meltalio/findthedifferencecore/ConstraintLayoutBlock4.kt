/*
 * Sets the Measurer as the designInfoProvider on a semantics receiver. It is a one-argument
 * function, so it can be used wherever a SemanticsPropertyReceiver block is expected.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutBlock4(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        // exposes the measurer's layout information to tooling
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
