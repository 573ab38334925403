/*
 * Semantics block that sets the given Measurer as the designInfoProvider of whichever node it is
 * applied to.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoSetter(
    val measurer: Measurer
) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(designInfo: SemanticsPropertyReceiver) {
        designInfo.designInfoProvider = measurer
    }
}
