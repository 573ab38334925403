/*
 * Function object used as a semantics block: each call sets the receiver's designInfoProvider
 * semantics property to the Measurer passed at construction.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoProviderSetter(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
