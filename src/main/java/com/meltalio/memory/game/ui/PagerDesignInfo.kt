package com.meltalio.memory.game.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the measurer as design info provider in the semantics of the memory game pager's layout.
 */
internal class PagerDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(property: SemanticsPropertyReceiver) {
        // Tools that inspect the semantics tree can then query the measurer for layout design
        // info.
        property.designInfoProvider = measurer
    }
}
