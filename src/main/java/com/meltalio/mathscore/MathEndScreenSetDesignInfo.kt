/*
 * Semantics block that hands the given Measurer to the receiver as its design-info provider,
 * exposing the constraint layout's design information.
 */
package com.meltalio.mathscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class MathEndScreenSetDesignInfo(
    private val measurer: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        with(receiver) {
            designInfoProvider = measurer
        }
    }
}
