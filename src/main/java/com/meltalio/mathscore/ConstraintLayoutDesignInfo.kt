/*
 * Semantics block that sets the given Measurer as the node's designInfoProvider, so layout
 * information is exposed through the semantics tree.
 */
package com.meltalio.mathscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutDesignInfo(measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit{
    private val measurer = measurer
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
