/*
 * Attaches a ConstraintLayout Measurer to a semantics receiver as its design info provider, so
 * this class can be passed wherever a semantics lambda is expected.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class SpellingMasterEndScreenDesignInfo(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(
        receiver: SemanticsPropertyReceiver
    ) {
        receiver.designInfoProvider = measurer
    }
}
