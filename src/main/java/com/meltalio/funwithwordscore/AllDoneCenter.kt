/*
 * Centers a ConstraintLayout element horizontally within its parent and leaves vertical placement
 * alone.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

class AllDoneCenter : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            centerHorizontallyTo(parent)
        }
    }
}
