package com.meltalio.imagesequencingcore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Helper lambda used to set the design info to do the ConstraintLayout DSL Android Studio
 * integration (showing helpers for instance)
 */
internal class ImageSequencingDesignInfoLambda(private val measurer: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver): Unit {
        // Exposes the measurer to Android Studio tooling through semantics, so layout helpers can
        // be shown.
        semantics.designInfoProvider = measurer
        return Unit
    }

}
