package com.example.whatisthiscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Installs a `DesignInfo` provider backed by [measurer] onto a semantics receiver, so tooling
 * can read the ConstraintLayout design info.
 */
internal class DesignInfoSetter(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The measurer itself serves as the design info source exposed through semantics.
        receiver.designInfoProvider = measurer
    }
}
