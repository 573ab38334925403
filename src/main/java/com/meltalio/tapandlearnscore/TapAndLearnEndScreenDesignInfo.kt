/*
 * Builds a semantics block that sets the given ConstraintLayout measurer as the node's design info
 * provider, so tooling can query its layout details.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal fun TapAndLearnEndScreenDesignInfo(
    measurer: Measurer
):  (SemanticsPropertyReceiver.() -> Unit) {
    val designInfoPropertyModifier: (SemanticsPropertyReceiver.() -> Unit) = {
        this.designInfoProvider = measurer
    }
    return designInfoPropertyModifier
}
