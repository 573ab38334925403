/*
 * Pins the header to the parent's top, start and end. Its width stretches between the start and
 * end links, and its height is fixed at 48 dp.
 */
package CardUtils

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object SearchHeaderConstrain : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)

        scope.start.linkTo(scope.parent.start)

        scope.end.linkTo(scope.parent.end)

        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.value(48.dp)
    }
}
