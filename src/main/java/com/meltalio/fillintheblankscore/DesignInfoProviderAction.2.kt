package com.meltalio.fillintheblankscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// Exposes the measurer as the design info provider in the semantics tree
internal class DesignInfoProviderAction(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(properties: SemanticsPropertyReceiver) {
        // Each call overwrites the provider on the receiving semantics node with this same
        // measurer.
        properties.designInfoProvider = measurer
    }
}
