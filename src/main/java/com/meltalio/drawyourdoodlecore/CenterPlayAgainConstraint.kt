/*
 * Centres the play-again element horizontally in its parent and leaves vertical placement unset.
 */
package com.meltalio.drawyourdoodlecore

import androidx.constraintlayout.compose.ConstrainScope

internal class CenterPlayAgainConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent)
    }
}
