/*
 * Works as a semantics block: when invoked on a SemanticsPropertyReceiver, it assigns the stored
 * Measurer to designInfoProvider, so the node's semantics carry that measurer for anything that
 * queries design information.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// Exposes the measurer to tooling through the semantics tree.
internal class FindTheObjectsQuestionScreenConstraintLayout4(private val measurer: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
            receiver.designInfoProvider = this.measurer
    }
}
