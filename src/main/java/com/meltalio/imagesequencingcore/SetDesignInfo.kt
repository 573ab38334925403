/*
 * Sets the given Measurer as the design info provider in a node's semantics, so that semantics
 * node exposes it.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

 internal class SetDesignInfo(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
     override fun invoke(semantics: SemanticsPropertyReceiver) {
         semantics.designInfoProvider = measurer
     }
}
