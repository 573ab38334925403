package com.meltalio.findthedifferencecore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.functions.Function1

// Sets the measurer as the design info provider in the semantics, for tooling.
internal class ConstraintLayoutDesignInfo(private val measurer: Measurer) : Function1<@ParameterName(name = "<this>") SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Each call sets this one measurer as the design info provider.
        receiver.designInfoProvider = measurer
    }
}
