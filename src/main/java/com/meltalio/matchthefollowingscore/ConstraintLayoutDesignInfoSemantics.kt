package com.meltalio.matchthefollowingscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Sets the measurer as the design info provider of the semantics receiver.
 */
internal class ConstraintLayoutDesignInfoSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // designInfoProvider is an extension on the receiver, so it can only be assigned inside
        // this scope.
        with(receiver) {
            designInfoProvider = measurer
        }
    }
}
