/*
 * Installs the measurer as the semantics designInfoProvider, so this object can serve as a
 * semantics block exposing layout design information.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class TriviaFunEndScreenDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
