/*
 * Constraint block that centers an element horizontally within its parent.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterHorizontally {
    val CenterHorizontally: Function1<ConstrainScope, Unit> = {
        it.centerHorizontallyTo(it.parent)
    }
}
