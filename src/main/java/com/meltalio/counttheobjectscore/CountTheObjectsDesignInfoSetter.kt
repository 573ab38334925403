/*
 * Used as a semantics block that publishes a constraint layout Measurer as the node's design info
 * provider in the semantics tree.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class CountTheObjectsDesignInfoSetter(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Assigns the same Measurer on every call, so running the block again leaves the property
        // unchanged.
        receiver.designInfoProvider = measurer
    }
}
