package com.meltalio.triviafuncore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class `TriviaFunEndScreenKt$TriviaFunEndScreen_NpZTi58$lambda$64$lambda$63$lambda$59$lambda$45$$inlined$ConstraintLayout$14`(private val measurer: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Exposes the measurer through semantics so tooling can query constraint information for
        // this layout.
        receiver.designInfoProvider = measurer
    }
}
