/*
 * Semantics lambda that sets the receiver's designInfoProvider to the Measurer given at
 * construction.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoBinding(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit by ({ it.designInfoProvider = measurer })
