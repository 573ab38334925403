/*
 * Supplies a semantics function object that, whenever it is invoked on a receiver, sets that
 * receiver's designInfoProvider to the Measurer given at construction.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoProviderSetter(private val measurer: Measurer) : (SemanticsPropertyReceiver)->Unit
{
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Each call stores the same measurer instance that was passed in at construction.
        receiver.designInfoProvider = measurer
    }
}
