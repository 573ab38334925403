/*
 * Sets the Measurer as designInfoProvider on the receiving semantics node, exposing this
 * constraint layout's design information to semantics readers.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutSemanticsBlock4(val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
        override fun invoke(receiver: SemanticsPropertyReceiver) {
            receiver.designInfoProvider = measurer
        }
    }
