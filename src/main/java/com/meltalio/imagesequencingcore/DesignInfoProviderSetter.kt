/*
 * Semantics block that stores the measurer as the node's designInfoProvider property each time
 * semantics are built.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoProviderSetter(private val measurer: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(
        receiver:
        SemanticsPropertyReceiver
    ) {
        receiver.designInfoProvider = measurer
    }
}
