/*
 * Semantics block that publishes the Measurer as designInfoProvider, so design information can be
 * queried through the node's semantics.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class PuzzleEndScreenConstraintLayout4(
	private val measurer: Measurer,
): Function1<SemanticsPropertyReceiver, Unit> {
	override fun invoke(receiver: SemanticsPropertyReceiver) {
		receiver.designInfoProvider = measurer
		}

	
}
