/*
 * Sets the semantics designInfoProvider property to the given Measurer, so any reader of that
 * property queries this layout's measurer.
 */
package com.example.whatisthiscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class WhatIsThisDesignInfoBlock(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver,
        Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
