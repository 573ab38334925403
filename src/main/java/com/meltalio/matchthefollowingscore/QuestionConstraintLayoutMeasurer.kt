package com.meltalio.matchthefollowingscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// Registers the measurer as design info provider in the semantics
internal class QuestionConstraintLayoutMeasurer(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Exposes this measurer's layout design information through the semantics tree.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
