/*
 * Installs the given Measurer as the designInfoProvider semantics property whenever this object is
 * invoked as a semantics block.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ConstraintLayoutDesignInfo(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.designInfoProvider = measurer
  }
}
