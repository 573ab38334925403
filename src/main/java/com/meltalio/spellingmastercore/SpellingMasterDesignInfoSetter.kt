/*
 * Sets the Measurer as the design-info provider on a semantics node, and it can be passed wherever
 * a semantics lambda is expected.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class SpellingMasterDesignInfoSetter(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
