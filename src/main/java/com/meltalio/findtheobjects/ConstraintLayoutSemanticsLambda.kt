package com.meltalio.findtheobjects

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the measurer as design info in the layout's semantics; layout and drawing do not depend
 * on it.
 */
internal class ConstraintLayoutSemanticsLambda (
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        // android studio tooling can use this to provide additional info to e.g. preview
        semantics.designInfoProvider = measurer
    }
}
