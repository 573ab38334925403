/*
 * Chooses a card's ConstraintLayout sizing from orientation and cardSize. Every branch links all
 * four edges to the parent, so the card is centred. Only the width and height dimensions differ
 * between branches.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class CardConstraints(
    private val isLandscape: Boolean,
    private val cardSize: Int
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {

            if (isLandscape) {
                // In landscape with cardSize 2, the height stretches to the parent's height and
                // the width follows the content.
                if (cardSize == 2) {

                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.wrapContent
                    height = Dimension.fillToConstraints

                } else {

                    // Any other landscape cardSize fills the width and makes the height equal to
                    // it, so 300 wide gives 300 tall.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints

                    height = Dimension.ratio(
                        "1:1"
                    )

                }

            } else {
                // Portrait ignores cardSize and wraps both dimensions.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.wrapContent
                height = Dimension.wrapContent
            }


        }
    }
}
