/*
 * Sets the semantics designInfoProvider to the given Measurer when invoked on a
 * SemanticsPropertyReceiver, exposing that measurer through the semantics tree.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class SpellingMasterEndScreenDesignInfoProvider(
    private val measurer: Measurer
) : kotlin.jvm.functions.Function1<androidx.compose.ui.semantics.SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
