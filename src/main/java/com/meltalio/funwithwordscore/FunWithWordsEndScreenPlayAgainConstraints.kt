/*
 * Shared stateless constraint block that centres an element horizontally in its parent and leaves
 * its vertical position unset.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

internal object FunWithWordsEndScreenPlayAgainConstraints: (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent)
    }

}
