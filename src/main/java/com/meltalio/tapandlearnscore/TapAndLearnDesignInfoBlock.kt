package com.meltalio.tapandlearnscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Design info block applied to the ConstraintLayout-like composable holding the Measurer.
 */
internal class TapAndLearnDesignInfoBlock(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Exposes the measurer through this node's semantics so design-time tools can query the
        // solved layout.
        receiver.designInfoProvider = measurer
    }
}
