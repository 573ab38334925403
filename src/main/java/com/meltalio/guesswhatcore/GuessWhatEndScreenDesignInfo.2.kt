/*
 * Semantics block that stores the given Measurer as the designInfoProvider of the receiver it is
 * applied to.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class GuessWhatEndScreenDesignInfo (
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(constraintLayoutScope: SemanticsPropertyReceiver) {
        constraintLayoutScope.designInfoProvider = measurer
    }
}
