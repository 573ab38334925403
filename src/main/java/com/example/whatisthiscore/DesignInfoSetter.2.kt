/*
 * A semantics-block function object that publishes the given constraint layout measurer as the
 * node's design info provider, so tooling can read its layout data.
 */
package com.example.whatisthiscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSetter(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override
    operator fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
