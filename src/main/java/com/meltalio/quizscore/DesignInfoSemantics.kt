/*
 * Semantics block that sets the given measurer as the design-info provider on the receiving
 * semantics properties each time it is applied.
 */
package com.meltalio.quizscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticProperties: SemanticsPropertyReceiver) {
        semanticProperties.designInfoProvider = measurer
    }
}
