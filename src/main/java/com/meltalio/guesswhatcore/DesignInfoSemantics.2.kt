/*
 * Exposes the measurer as the designInfoProvider semantics property, so tooling that reads
 * semantics can query its design information.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

    internal class DesignInfoSemantics(private val measurer: Measurer) :
        (SemanticsPropertyReceiver) -> Unit {
        override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
            semanticsPropertyReceiver.designInfoProvider = measurer
        }
    }
