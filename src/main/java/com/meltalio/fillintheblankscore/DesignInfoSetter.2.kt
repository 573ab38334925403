/*
 * Semantics block that publishes the constraint measurer as the design info provider for tools
 * that read semantics.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoSetter(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The Measurer instance implements DesignInfoProvider
        receiver.designInfoProvider = measurer as DesignInfoProvider
    }
}
