package com.meltalio.tapandlearnscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// Exposes the measurer to tooling as the layout's design info provider.
class ConstraintLayoutDesignInfo(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Lets tooling query layout details through the measurer.
        receiver.designInfoProvider = measurer
    }
}
