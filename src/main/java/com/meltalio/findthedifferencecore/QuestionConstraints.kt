/*
 * Places an item below the subtitle reference, picking the layout by orientation and the margins
 * by screen size, with wrapContent sizing in both branches.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class QuestionConstraints(private val isLandscape:Boolean,private val subTitle:ConstrainedLayoutReference,private val isLargeScreen: Boolean,private val question:ConstrainedLayoutReference):((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        // Landscape: start-aligned with no margin, top 20 dp below the subtitle on large screens,
        // otherwise 10 dp.
        if (isLandscape) {
            scope.apply {
                this.start.linkTo(this.parent.start)
                this.top.linkTo(subTitle.bottom, margin = if (isLargeScreen) 20.dp else 10.dp)
                this.width = Dimension.wrapContent
                this.height = Dimension.wrapContent
            }
        } else {
            scope.apply {
                // Portrait also links the bottom to the question reference's top, so the item sits
                // between the subtitle and that reference, with 10 or 5 dp margins.
                this.bottom.linkTo(question.top)
                this.start.linkTo(this.parent.start, margin = if (isLargeScreen) 10.dp else 5.dp)
                this.top.linkTo(subTitle.bottom, margin = if (isLargeScreen) 10.dp else 5.dp)
                this.width = Dimension.wrapContent
                this.height = Dimension.wrapContent
            }
        }
    }

}
