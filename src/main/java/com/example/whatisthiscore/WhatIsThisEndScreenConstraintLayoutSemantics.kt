/*
 * Semantics block that sets designInfoProvider to the measurer, so the layout node's semantics
 * expose the measurer's design information.
 */
package com.example.whatisthiscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class `WhatIsThisEndScreenConstraintLayoutSemantics`(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
