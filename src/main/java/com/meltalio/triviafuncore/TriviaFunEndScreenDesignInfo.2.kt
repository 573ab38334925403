/*
 * Semantics block that sets the given Measurer as the node's designInfoProvider, so constraint
 * layout design info can be read through semantics.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class TriviaFunEndScreenDesignInfo(
    private val measurer: Measurer
): SemanticsPropertyReceiver.() -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
