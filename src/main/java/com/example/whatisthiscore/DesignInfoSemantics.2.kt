/*
 * Semantics block that sets the measurer as the design info provider, so anything reading that
 * property reaches the measurer.
 */
package com.example.whatisthiscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSemantics(
    private val measurer: Measurer
) :
    (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(it: SemanticsPropertyReceiver) {
        it.designInfoProvider = measurer
    }
}
