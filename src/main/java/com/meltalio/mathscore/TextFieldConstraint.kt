/*
 * Constraint block for a text field: top and bottom are linked to the parent, centring it
 * vertically, and it stretches horizontally between its start and end anchors.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TextFieldConstraint(
    private val isLongText: Boolean,
    private val backArrow: ConstrainedLayoutReference,
    private val editArrow: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // Long text sits between the side icons; short text spans the whole parent
            start.linkTo(if (isLongText) backArrow.end else parent.start)
            end.linkTo(if (isLongText) editArrow.start else parent.end)
            // fillToConstraints sets the width to the gap between the anchors, so with isLongText
            // true the field stays between the two icons instead of overlapping them.
            width = Dimension.fillToConstraints
        }
    }

}
