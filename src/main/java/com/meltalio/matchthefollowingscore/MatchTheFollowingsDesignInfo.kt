/*
 * Exposes the measurer through semantics as the design info provider.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class MatchTheFollowingsDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        with(semanticsPropertyReceiver) {
            // Sets the measurer as this node's designInfoProvider semantics property.
            designInfoProvider = measurer
        }
    }

}
