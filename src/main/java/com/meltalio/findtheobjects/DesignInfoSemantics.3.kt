/*
 * A semantics block that publishes the constraint measurer as the design-info provider, so readers
 * of the semantics tree can query layout information from it.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * design info semantics
 */
class DesignInfoSemantics(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
