/*
 * Semantics block that sets the constraint Measurer as the node's designInfoProvider, so design
 * tooling can query layout information through it.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class FillInTheBlanksEndScreenDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
