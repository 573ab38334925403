/*
 * Spans an item across the parent's full width directly under the title bar, adding a bottom link
 * only in landscape.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleCardConstraints(private val isLandscape: Boolean,private val titleBar: ConstrainedLayoutReference,private val card: ConstrainedLayoutReference):((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        // Landscape links the bottom to the card's top, confining the item to the gap between
        // title bar and card.
        if (isLandscape) {
            scope.apply {
                this.start.linkTo(this.parent.start)
                this.end.linkTo(this.parent.end)
                this.top.linkTo(titleBar.bottom)
                this.bottom.linkTo(card.top)
                this.width = Dimension.fillToConstraints
            }
        } else {
            // Portrait leaves the bottom free, so the item hangs from the title bar.
            scope.apply {
                this.start.linkTo(this.parent.start)
                this.end.linkTo(this.parent.end)
                this.top.linkTo(titleBar.bottom)
                this.width = Dimension.fillToConstraints
            }
        }
    }

}
