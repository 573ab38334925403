/*
 * Installs the given Measurer as the design-info provider in a node's semantics, so design tooling
 * can query the constraint layout through that property.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class ConstraintDesignInfo(private val measurer: Measurer) :
        (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
