/*
 * Semantics block that sets the given Measurer as the layout's designInfoProvider, so anything
 * reading these semantics can query that measurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellitoutscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class SpellItOutEndScreenDesignInfo(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
