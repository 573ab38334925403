/*
 * Reusable constraint block that centers an element horizontally within its parent.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

object CenterHorizontally : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(other = scope.parent)
    }
}
