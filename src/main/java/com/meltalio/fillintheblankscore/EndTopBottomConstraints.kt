/*
 * Pins an element to the parent's end edge and centres it vertically by linking its top and bottom
 * to the parent.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope

internal object EndTopBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAsAudioIcon: ConstrainScope) = constrainAsAudioIcon.run {
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
