package com.meltalio.funwithwordscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the measurer as the design info provider for tooling.
 */
internal class DesignInfoAction(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        // Tooling reads this semantics property to ask the measurer for layout design information.
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
