/*
 * Sets the Measurer as the designInfoProvider semantics property of the node it is attached to, so
 * design info is read from the same measurer used for layout.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintSemantics(
    private val measurer: Measurer
): (SemanticsPropertyReceiver)-> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
