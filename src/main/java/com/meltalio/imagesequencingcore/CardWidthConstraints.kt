/*
 * Builds the ConstraintLayout constraints for the card row. In landscape the row gets a fixed
 * width: the cards plus 8dp gaps between them. Equal start and end margins, worked out from the
 * measured grid width, then centre it. Outside landscape it keeps its own wrapped size and is
 * linked to all four parent edges. gridWidth is read as whole dp each time the block runs, so it
 * uses the latest stored value.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class CardWidthConstraints(
    private val isLandscape: Boolean,
    private val adjustedCardWidthDp: Float,
    private val spaceCount: Int,
    private val gridWidth: MutableState<Int>
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        if (isLandscape) {
            if (isLandscape) {
                // Calculate total width of evenly spaced cards
                val totalWidth =
                    (adjustedCardWidthDp * spaceCount).dp + (spaceCount - 1) * 8.dp
                // Each margin takes half the leftover width. E.g. adjustedCardWidthDp 100,
                // spaceCount 3, gridWidth 400: totalWidth = 300dp + 2 × 8dp = 316dp, so each
                // margin is (400 − 316) / 2 = 42dp. If the cards are wider than the grid, the
                // margins come out negative.
                constrainAs.start.linkTo(
                    constrainAs.parent.start,
                    margin = (gridWidth.value.dp - totalWidth) / 2
                )
                constrainAs.end.linkTo(
                    constrainAs.parent.end,
                    margin = (gridWidth.value.dp - totalWidth) / 2
                )
                constrainAs.top.linkTo(constrainAs.parent.top)
                constrainAs.bottom.linkTo(constrainAs.parent.bottom)
                // Fixing the width to totalWidth makes the row fill exactly the space between the
                // two margins.
                constrainAs.width = Dimension.value(totalWidth)
                constrainAs.height = Dimension.wrapContent
            } else {
                constrainAs.top.linkTo(constrainAs.parent.top)
                constrainAs.bottom.linkTo(constrainAs.parent.bottom)
                constrainAs.start.linkTo(constrainAs.parent.start)
                constrainAs.end.linkTo(constrainAs.parent.end)
                constrainAs.width = Dimension.fillToConstraints
                constrainAs.height = Dimension.wrapContent
            }
        } else {
            // Linking both pairs of opposite edges while wrapping content centres the element in
            // the parent.
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.width = Dimension.wrapContent
            constrainAs.height = Dimension.wrapContent
        }
    }
}
