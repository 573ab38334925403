/*
 * Semantics lambda that assigns the given measurer as the node's designInfoProvider, exposing its
 * layout design information through semantics.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class SemanticsDesignInfo4(
    private val measurer: Measurer
) : ((SemanticsPropertyReceiver) -> Unit) {
    override fun invoke(props: SemanticsPropertyReceiver) {
        props.designInfoProvider = measurer
    }
}
