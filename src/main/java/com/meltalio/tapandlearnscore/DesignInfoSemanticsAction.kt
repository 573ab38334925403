/*
 * Sets the designInfoProvider semantics property to the measurer, so semantics readers can query
 * design information from that measurer.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSemanticsAction(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver,Unit> {
    public override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
