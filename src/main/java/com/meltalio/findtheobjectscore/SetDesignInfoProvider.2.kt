/*
 * Sets the measurer as the designInfoProvider semantics property on the receiver, which makes the
 * measurer reachable through the layout node's semantics.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/** [setDesignInfoProvider] for [ConstraintLayout]. */
 class SetDesignInfoProvider(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        with(p1) { designInfoProvider = measurer }
    }
}
