/*
 * Returns a semantics block that exposes the given measurer as the node's design-info provider.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private fun DesignInfoSetter(
    measurer: Measurer,
): (SemanticsPropertyReceiver) -> Unit = {
        it.designInfoProvider = measurer
    }
