/*
 * Sets the semantics designInfoProvider property to the given Measurer, so readers of that
 * property reach this layout's measurer.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutSemanticsLambda(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(props: SemanticsPropertyReceiver) {
        props.designInfoProvider = measurer
    }
}
