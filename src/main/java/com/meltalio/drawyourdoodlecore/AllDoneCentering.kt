/*
 * Stateless constraint block that centers an element horizontally within its parent.
 */
package com.meltalio.drawyourdoodlecore

import androidx.constraintlayout.compose.ConstrainScope

object AllDoneCentering : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
    }
}
