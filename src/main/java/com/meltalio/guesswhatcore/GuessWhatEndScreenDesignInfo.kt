/*
 * Lets a Measurer be passed wherever a semantics lambda is expected; each application stores that
 * same measurer on the receiver and keeps no other state.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Attaches the measurer as the design info provider.
 */
internal class GuessWhatEndScreenDesignInfo(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
