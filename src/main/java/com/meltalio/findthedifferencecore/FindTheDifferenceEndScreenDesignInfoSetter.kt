/*
 * Sets the Measurer as the node's designInfoProvider, so tools that read semantics can query
 * layout design info from it.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class FindTheDifferenceEndScreenDesignInfoSetter(
    private val measurer: Measurer,
) :
    Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
