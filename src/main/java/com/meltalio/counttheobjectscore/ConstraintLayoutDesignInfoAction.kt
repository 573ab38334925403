package com.meltalio.counttheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Usable as a semantics block. It only registers measurer and sets no other property.
 */
internal class ConstraintLayoutDesignInfoAction(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Exposes the `measurer` as the design info provider over semantics
        receiver.designInfoProvider = measurer
    }
}
