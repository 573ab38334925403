/*
 * A semantics lambda that stores the given Measurer in the receiver's designInfoProvider property
 * each time the semantics block is applied.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class InlineConstraintDesignInfoSetter(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
