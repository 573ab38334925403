/*
 * A semantics callback that sets the measurer as the node's design info provider whenever the
 * block is applied.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSetter(private val measurer: Measurer): (SemanticsPropertyReceiver) -> Unit {
      override fun invoke(obj: SemanticsPropertyReceiver) {
          obj.designInfoProvider = measurer
      }
  }
