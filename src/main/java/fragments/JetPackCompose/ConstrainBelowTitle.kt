/*
 * Constrains a composable so its top sits under the title reference, and its start and end link to
 * the parent's edges, centring it horizontally.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowTitle(
    private val titleText: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(titleText.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
