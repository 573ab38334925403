package com.meltalio.findtheobjects

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// Sets the measurer as the design info provider in the semantics
internal class ConstraintLayoutDesignInfo constructor(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Exposes the measurer through semantics so tools that read the semantics tree can query
        // its layout information.
        semantics.designInfoProvider = measurer
    }
}
