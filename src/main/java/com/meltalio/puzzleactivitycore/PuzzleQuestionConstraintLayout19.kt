/*
 * Semantics block that sets the measurer as the layout's design info provider, so code reading
 * semantics can query the layout's design information.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class PuzzleQuestionConstraintLayout19(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
  override operator fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.designInfoProvider = measurer
  }
}
