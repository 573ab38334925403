/*
 * Centers the constrained read-again element horizontally in its parent, regardless of screen
 * size.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope

val ReadAgainCenterConstraints = { readAgainButton: ConstrainScope ->
    run {
        with(readAgainButton) {
            centerHorizontallyTo(parent)
        }
    }
}
