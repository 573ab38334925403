/*
 * Centers the constrained play-again element horizontally in its parent, regardless of screen
 * size.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope

val PlayAgainCenterConstraints = { playAgainButton: ConstrainScope ->
    run {
        with(playAgainButton) {
            centerHorizontallyTo(parent)
        }
    }
}
