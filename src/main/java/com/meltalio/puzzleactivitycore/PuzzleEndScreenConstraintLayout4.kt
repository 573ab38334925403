package com.meltalio.puzzleactivitycore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class PuzzleEndScreenConstraintLayout4(
	private val measurer: Measurer,
): Function1<SemanticsPropertyReceiver, Unit> {
	/**
	 * Attaches the measurer as the design info provider on this node's semantics.
	 */
	override fun invoke(receiver: SemanticsPropertyReceiver) {
		setDesignInfoProvider(receiver, measurer)
		}

	
}
