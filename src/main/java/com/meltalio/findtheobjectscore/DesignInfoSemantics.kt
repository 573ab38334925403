/*
 * Semantics block that, when invoked by a semantics modifier, sets the node's designInfoProvider
 * property to the given Measurer.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSemantics(
    private val measurer: Measurer,
) : kotlin.Function1<androidx.compose.ui.semantics.SemanticsPropertyReceiver, kotlin.Unit> {
    override fun invoke(semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
