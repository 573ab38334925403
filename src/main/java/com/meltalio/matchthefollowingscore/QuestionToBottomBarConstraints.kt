/*
 * Places an element between a question title and a bottom bar: it spans the parent horizontally
 * and runs vertically from the title's bottom to the bar's top, with both dimensions stretched to
 * fill those links.
 */
package com.meltalio.matchthefollowingscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class QuestionToBottomBarConstraints(
    val questionTittle: ConstrainedLayoutReference,
    val bottomBar: ConstrainedLayoutReference,
):Function1<ConstrainScope,Unit> {


    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {

        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(questionTittle.bottom)
        bottom.linkTo(bottomBar.top)
        width = Dimension.fillToConstraints;height= Dimension.fillToConstraints

    }

}
