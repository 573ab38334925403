/*
 * Semantics block that stores the Measurer under the designInfoProvider semantics key of the node
 * it is applied to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.tapandlearnscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSemantics(private val measurer: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit> {

    override operator fun invoke(propertyReceiver: SemanticsPropertyReceiver) {
        propertyReceiver.designInfoProvider = measurer
    }
}
