/*
 * Semantics block that sets the node's designInfoProvider to the given measurer.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSetter(private val measurer: Measurer) : SemanticsPropertyReceiver.() -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
