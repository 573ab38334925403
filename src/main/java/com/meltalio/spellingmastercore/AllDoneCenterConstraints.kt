/*
 * Centers the constrained element horizontally in its parent, regardless of screen size.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope

val AllDoneCenterConstraints = { allDone: ConstrainScope ->
    run {
        with(allDone) {
            centerHorizontallyTo(parent)
        }
    }
}
