package com.meltalio.fillintheblankscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Used to tell the layout inspector info about the design about generated ConstraintLayouts.
 *
 */
internal class FillInTheBlanksEndScreenDesignInfoSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The measurer that computed the layout also supplies the design info.
        receiver.designInfoProvider = measurer
    }
}
