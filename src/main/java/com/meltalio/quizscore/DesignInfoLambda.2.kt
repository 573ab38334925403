package com.meltalio.quizscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

/**
 * Semantics block that exposes the measurer as the design info provider
 */
class DesignInfoLambda(private val measurer: Measurer) :
    Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantic: SemanticsPropertyReceiver) {
        // Readers of the designInfoProvider semantics property receive this measurer.
        semantic.designInfoProvider = measurer
    }
}
