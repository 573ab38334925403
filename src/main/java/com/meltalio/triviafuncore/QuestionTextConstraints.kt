/*
 * Centres a title vertically in its parent and stretches it to the parent's end, with its start
 * edge chosen by isLongText.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class QuestionTextConstraints(
    private val isLongText : Boolean, private val backArrow: ConstrainedLayoutReference): (ConstrainScope) -> Unit  {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, 0.dp)
            bottom.linkTo(parent.bottom, 0.dp)
            // Long titles start after the back arrow instead of at the parent's start
            start.linkTo(
                if (isLongText) backArrow.end else parent.start,
                0.dp
            )
            end.linkTo(parent.end, 0.dp)
            // The width fills whatever lies between the chosen start anchor and the parent's end,
            // so a long title is narrowed by the back arrow's extent.
            width = Dimension.fillToConstraints
        }
    }
}
