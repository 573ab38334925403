/*
 * Supplies a semantics action that, when run on a receiver, sets its designInfoProvider to the
 * held Measurer.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * As a function type, an instance can be passed wherever a SemanticsPropertyReceiver block is
 * expected.
 */
internal class DesignInfoSetter(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
