/*
 * Fits a composable between the given vertical guideline and the parent's end, stretched from the
 * parent's top to bottom. It can serve wherever a ConstrainScope block is expected.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class ConstrainAfterGuideline(
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainBuilder: ConstrainScope) {
        with(constrainBuilder) {
            top linkTo parent.top
            bottom linkTo parent.bottom
            start linkTo verticalGuideline
            end linkTo parent.end
        }
    }
}
