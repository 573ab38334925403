/*
 * Semantics block that sets the receiver's designInfoProvider to the given Measurer, so the node's
 * semantics expose that Measurer's layout design information.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.designInfoProvider

internal class InlineConstraintDesignInfo(
    private val measurer: androidx.constraintlayout.compose.Measurer,
) : (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> kotlin.Unit {
    override fun invoke(receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
