/*
 * Sets the measurer as the designInfoProvider semantics property, so the measurer can be reached
 * from the layout's semantics tree.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.designInfoProvider

internal class SpellingMasterEndScreenConstraintLayout9 (
    private val measurer: androidx.constraintlayout.compose.Measurer
) : kotlin.jvm.functions.Function1<androidx.compose.ui.semantics.SemanticsPropertyReceiver, kotlin.Unit> {
    override fun invoke(receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver): kotlin.Unit {
        receiver.designInfoProvider = measurer
    }
}
