/*
 * Semantics block that sets the designInfoProvider property to the Measurer it holds, so the
 * node's semantics carry that Measurer.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ProvideDesignInfo(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(its: SemanticsPropertyReceiver) {
        with(its) {
            designInfoProvider = measurer
        }
    }
}
