/*
 * Stretches an element horizontally up to the start of the endImageContainer reference and centres
 * it vertically within the parent.
 */
package com.meltalio.quizscore

import android.graphics.Bitmap
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleImageConstraints(
    private val bitmap: Bitmap?,
    private val backArrow: ConstrainedLayoutReference,
    private val endImageContainer: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // With no bitmap, the element starts at the parent's start; with a bitmap, it begins
            // after the end of backArrow.
            start.linkTo(if (bitmap == null) parent.start else backArrow.end)
            end.linkTo(endImageContainer.start)
            width = Dimension.fillToConstraints
        }
    }
}
