/*
 * Semantics block that publishes the Measurer as the layout's design-info provider when applied as
 * a semantics lambda.
 */
package com.meltalio.mathscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

 internal class MathEndScreenDesignInfo(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
         receiver.designInfoProvider = measurer
    }
 }
