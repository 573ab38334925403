/*
 * A semantics block that exposes the Measurer as the node's designInfoProvider, so tools reading
 * semantics can query layout design info.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutContent14(
    private val measurer: androidx.constraintlayout.compose.Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
