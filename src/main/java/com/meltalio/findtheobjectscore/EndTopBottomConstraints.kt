/*
 * Anchors an element at the parent's end, centred vertically between top and bottom.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

val EndTopBottomConstraints: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
