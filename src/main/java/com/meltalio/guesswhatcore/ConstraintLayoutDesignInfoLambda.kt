package com.meltalio.guesswhatcore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// Semantics block that exposes the layout's measurer as its design info provider.
internal class ConstraintLayoutDesignInfoLambda(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    /**
     * Holds no state of its own; every call registers the same measurer given at construction.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
