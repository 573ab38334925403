/*
 * Publishes a Measurer as the designInfoProvider semantics property, which makes the layout's
 * design information reachable through the semantics tree.
 */
package com.example.whatisthiscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoLambda(private val measurer: Measurer) {
    /**
     * Used as a semantics block; it sets the property on whatever receiver it is given.
     */
    operator fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
