/*
 * Semantics block that sets the given Measurer as the receiver's designInfoProvider, so the
 * semantics node carries the measurer's design information.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintDesignInfoSetter(private val measurer:Measurer):(SemanticsPropertyReceiver)->Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
