/*
 * Semantics block that registers the measurer as the design-info provider on the node being built.
 */
package com.example.whatisthiscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

/**
 * Exposes the measurer to tooling through the semantics tree.
 */
internal class WhatIsThisEndScreenConstraintLayout4(
    private val measurer: Measurer,
) : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Overwrites any provider already set on this receiver.
        receiver.designInfoProvider = measurer
    }
}
