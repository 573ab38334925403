/*
 * Semantics block that stores the given measurer as the design-info provider of the node it is
 * applied to.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ConstraintLayoutDesignInfo(private val measurer: Measurer) : kotlin.jvm.functions.Function1<SemanticsPropertyReceiver, kotlin.Unit> {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.designInfoProvider = measurer;
    }
}
