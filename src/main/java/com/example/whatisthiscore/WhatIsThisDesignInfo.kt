/*
 * When applied to a semantics receiver, this sets the measurer as its designInfoProvider, so
 * readers of that property query this measurer.
 */
package com.example.whatisthiscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class WhatIsThisDesignInfo (
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
