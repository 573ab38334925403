/*
 * Sets the given Measurer as a semantics node's design info provider; instances are passed where a
 * semantics lambda is expected.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSetter(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(value: SemanticsPropertyReceiver) {
        value.designInfoProvider = measurer
    }
}
