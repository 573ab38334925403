/*
 * Used as a semantics lambda: each time semantics are built, it assigns the measurer to the
 * receiver's designInfoProvider property.
 */
package com.meltalio.quizscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the measurer's design info to tooling through semantics.
 */
internal class DesignInfoSetter(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
