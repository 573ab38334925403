/*
 * Semantics block that stores the given measurer as the node's design info provider, so tools
 * reading semantics can query layout design data.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class FunWithWordsQuestionDesignInfo (
    private val measurer: Measurer

): (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }

}
