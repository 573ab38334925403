package com.meltalio.counttheobjectscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * A lambda that sets the [DesignInfoProvider].
 *
 * @param measurer The measurer instance providing layout information.
 */
@PublishedApi
internal class ConstraintLayoutDesignInfoSetter(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Sets the design information provider on the semantics receiver.
     *
     * @param receiver The semantics property receiver.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Makes the measurer the design info provider on this node's semantics, so tools reading
        // semantics can query the resolved layout.
        receiver.designInfoProvider = measurer
    }
}
