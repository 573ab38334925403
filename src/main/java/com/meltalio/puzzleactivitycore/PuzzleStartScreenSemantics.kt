/*
 * Installs the measurer as the design-info provider in a node's semantics, so layout design
 * information can be read through the semantics tree.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class PuzzleStartScreenSemantics(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(
        receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
