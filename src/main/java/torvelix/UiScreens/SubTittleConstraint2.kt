/*
 * Places a constrained element between the subtitle's bottom edge, offset by 10dp, and the given
 * horizontal guideline, stretched across the whole parent width.
 */
package torvelix.UiScreens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class SubTittleConstraint2(private  val  subTittle : ConstrainedLayoutReference,
                           private val horizontalGuideline : ConstraintLayoutBaseScope.HorizontalAnchor
) :
    (ConstrainScope) -> Unit {
    override fun invoke(item: ConstrainScope) {
        item.apply {
            top.linkTo(subTittle.bottom, 10.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(horizontalGuideline)
            // Size comes from the linked anchors. For example, if the guideline lies 100dp below
            // the subtitle, the height is 90dp.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }    }
}
