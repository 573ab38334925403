/*
 * Exposes the given ConstraintLayout Measurer as the design-info provider of a semantics node, in
 * a form usable wherever a semantics block is expected.
 */
package com.example.whatisthiscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class WhatIsThisEndScreenDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsReceiver: SemanticsPropertyReceiver) {
        semanticsReceiver.designInfoProvider = measurer
    }
}
