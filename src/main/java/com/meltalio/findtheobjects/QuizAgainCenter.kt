/*
 * Stateless object constraint that only centers an element horizontally in its parent and sets no
 * vertical anchors.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope

// Quiz Again Align Center
object QuizAgainCenter : Function1<ConstrainScope, Unit> {

    override fun invoke(constraintLayoutScope: ConstrainScope)
    {
        constraintLayoutScope.centerHorizontallyTo(
            constraintLayoutScope.parent
        )
    }

}
