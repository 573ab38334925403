package com.meltalio.spellitoutscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes [measurer] as design info in the semantics for tooling.
 */
internal class DesignInfoBinding(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // This only adds semantics for tooling and leaves measurement and placement unchanged.
        receiver.designInfoProvider = measurer
    }
}
