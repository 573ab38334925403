/*
 * Semantics block that stores the given measurer as the node's design info provider, for whatever
 * reads that semantics property.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutDesignInfo(
    private val measurer: androidx.constraintlayout.compose.Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
