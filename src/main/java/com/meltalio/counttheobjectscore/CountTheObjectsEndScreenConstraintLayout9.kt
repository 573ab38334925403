/*
 * Semantics block that exposes the Measurer as the design info provider, so layout inspection
 * tooling can query this layout's constraint details.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/** @suppress */
@PublishedApi
internal class CountTheObjectsEndScreenConstraintLayout9(
    private val measurer: Measurer
): (SemanticsPropertyReceiver) -> Unit{
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer // Have tooling hook into the Measurer
    }
}
