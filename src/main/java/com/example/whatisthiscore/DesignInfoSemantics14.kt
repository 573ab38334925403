/*
 * Sets the semantics designInfoProvider to the given Measurer, so anything reading that semantics
 * property gets design information from it.
 */
package com.example.whatisthiscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSemantics14(private val internalMeasurer: Measurer): Function1<SemanticsPropertyReceiver, Unit>{
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = internalMeasurer
    }
}
