/*
 * Sets a semantics property so that the layout's measurer is exposed as its design-info provider
 * to anything that reads the semantics tree.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class FindTheDifferenceQuestionScreenDesignInfoSetter(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
