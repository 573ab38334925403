/*
 * Semantics block that sets the measurer as this node's design info provider, so anything reading
 * the node's semantics can ask it for layout information.
 */
package com.example.whatisthiscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class WhatIsThisQuestionConstraintDesignInfo(private val measurer: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit> {

    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
