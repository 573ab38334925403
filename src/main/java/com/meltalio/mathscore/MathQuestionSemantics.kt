package com.meltalio.mathscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/** Allows tools to understand the Constraint information. */
internal class MathQuestionSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Lets tooling query the measurer for design-time constraint data of this layout.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // add information about the design-time state of this Composable
        semantics.designInfoProvider = measurer
    }
}
