/*
 * Exposes a constraint layout Measurer to tools by storing it as the design info provider on a
 * semantics receiver.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutDesignInfo4 constructor(    // reference to Measurer so it can be used in tools.
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Used as a semantics block that sets only this one property.
     */
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
