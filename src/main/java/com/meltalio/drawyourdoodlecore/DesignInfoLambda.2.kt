/*
 * A semantics block that exposes the Measurer as the node's designInfoProvider, so tooling can
 * query layout design information.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoLambda(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> kotlin.Unit {

    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.designInfoProvider = measurer
    }
}
