/*
 * Semantics block that sets the given Measurer as the node's design-info provider, so design
 * tooling can ask it for layout information.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class EndScreenDesignInfo(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
