/*
 * Invoked as a semantics block, assigns the captured Measurer as the receiver's
 * designInfoProvider, so that measurer serves the node's design info.
 */
package com.meltalio.quizscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoProviderSetter(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }

}
