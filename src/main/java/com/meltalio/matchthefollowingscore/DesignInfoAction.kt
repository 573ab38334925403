/*
 * Semantics block that publishes the measurer as the node's designInfoProvider, so tooling that
 * queries design information reaches the constraint solver.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoAction(private val measurer: Measurer) : SemanticsPropertyReceiver.() -> Unit {
    override fun SemanticsPropertyReceiver.invoke() {
        designInfoProvider = measurer
    }
}
