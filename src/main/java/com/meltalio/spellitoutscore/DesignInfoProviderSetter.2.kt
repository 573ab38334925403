/*
 * Stores one Measurer as the designInfoProvider semantics property of whatever
 * SemanticsPropertyReceiver this function is invoked on.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoProviderSetter(
    private val measurer: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // Each call replaces any earlier designInfoProvider on this receiver with the same
        // measurer.
        p1.designInfoProvider = measurer
    }
}
