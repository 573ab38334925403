/*
 * Semantics block that sets the receiver's designInfoProvider to the wrapped Measurer each time it
 * runs, exposing layout design information through semantics.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class ConstraintLayoutDesignInfo(
    private val measurer: Measurer
) : SemanticsPropertyReceiver.() -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
