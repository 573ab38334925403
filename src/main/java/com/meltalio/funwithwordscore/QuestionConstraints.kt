package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Spans the parent's full width and fills the vertical space between questionRef's bottom and the
 * parent's bottom.
 */
class QuestionConstraints(
    private val questionRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(p1.parent.start)
        p1.end.linkTo(p1.parent.end)
        p1.top.linkTo(questionRef.bottom)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.width = Dimension.fillToConstraints
    }
}
