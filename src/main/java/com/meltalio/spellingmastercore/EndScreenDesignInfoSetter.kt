/*
 * Serves as a semantics block: each call sets the receiver's designInfoProvider to the held
 * measurer, which makes that measurer reachable through the node's semantics.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the measurer as design info provider for tooling.
 */
internal class EndScreenDesignInfoSetter (private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
  public override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.designInfoProvider = this.measurer
  }
}
