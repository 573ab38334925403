package com.meltalio.findtheobjects

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Semantics block for design info.
 * Sets up the design info provider with the measurer.
 */
internal class DesignInfoSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Attaches the measurer as design info provider to the semantics.
     */
    override fun invoke(
        receiver: SemanticsPropertyReceiver
    ) {
        // Exposes the measurer through the semantics tree, so layout details can be queried from
        // outside via the designInfoProvider property.
        receiver.designInfoProvider = measurer
    }
}
