/*
 * Semantics block that sets the measurer as the design-info provider for the node it is applied
 * to.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoAction(
    private val measurer: Measurer
): (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
