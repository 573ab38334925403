/*
 * Exposes the Measurer as the design info provider in a node's semantics.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * 自定义的设计信息Semantics Lambda类
 */
internal class DesignInfoSemantics(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The assignment takes the Measurer object itself and does no work when it is made.
        receiver.designInfoProvider = measurer
    }
}
