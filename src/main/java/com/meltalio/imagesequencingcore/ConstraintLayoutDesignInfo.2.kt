package com.meltalio.imagesequencingcore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * The `ConstraintLayoutDesignInfo` class exposes the measurer of the ConstraintLayout as design info provider
 */

internal class ConstraintLayoutDesignInfo(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Lets tooling query the layout's constraint data through semantics.
        receiver.designInfoProvider = measurer
    }

}
