/*
 * Semantics block that stores the given measurer as the node's designInfoProvider; invoke sets
 * that one property and nothing else.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class MatchTheFollowingsDesignInfoAction(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
