/*
 * Sets a layout node's designInfoProvider semantics property to the given measurer, so anything
 * reading that property reaches the measurer.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// Semantics lambda exposing the measurer as design info provider
private class ConstraintLayoutDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(parent: SemanticsPropertyReceiver) {
        parent.designInfoProvider = measurer
    }
}
