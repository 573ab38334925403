/*
 * Semantics action that exposes the layout's Measurer as the design info provider on the semantics
 * node.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutSemanticsAction(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
     override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
