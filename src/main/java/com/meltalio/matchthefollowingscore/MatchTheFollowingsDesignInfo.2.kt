/*
 * Exposes the constraint measurer to tooling by setting it as the design info provider on the
 * semantics receiver it is applied to.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class MatchTheFollowingsDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer;
    }
}
