package com.meltalio.findtheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// Exposes the measurer to tooling as the layout's design info provider.
internal class ConstraintLayoutDesignInfoAction(private val measurer: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Tooling reads layout design information from the measurer through this semantics
        // property.
        receiver.designInfoProvider = measurer
    }
}
