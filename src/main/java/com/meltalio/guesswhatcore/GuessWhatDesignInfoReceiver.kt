/*
 * Sets the given Measurer as the design info provider on a semantics receiver, so an instance can
 * be passed wherever a semantics block is expected.
 */
package com.meltalio.guesswhatcore

import android.annotation.SuppressLint
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class GuessWhatDesignInfoReceiver(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    @SuppressLint("RestrictedApi")
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
