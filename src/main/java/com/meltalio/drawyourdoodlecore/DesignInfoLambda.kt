/*
 * Semantics block that, when invoked on a receiver, sets the held Measurer as that receiver's
 * designInfoProvider.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoLambda(
    private var measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
