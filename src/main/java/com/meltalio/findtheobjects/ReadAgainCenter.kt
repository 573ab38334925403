/*
 * Singleton constraint that links an element's start and end to the parent so that it sits
 * horizontally centered.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope

// Read Again Align Center
object ReadAgainCenter : Function1<ConstrainScope, Unit> {

    override fun invoke(constraintLayoutScope: ConstrainScope)
    {
        constraintLayoutScope.centerHorizontallyTo(
            constraintLayoutScope.parent
        )
    }

}
