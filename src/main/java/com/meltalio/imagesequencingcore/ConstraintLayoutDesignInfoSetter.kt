/*
 * Gives the ConstraintLayout Measurer to Compose semantics as the design info provider, so it can
 * be passed as a semantics lambda.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutDesignInfoSetter(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(prop: SemanticsPropertyReceiver) {
        prop.designInfoProvider = measurer
    }
}
