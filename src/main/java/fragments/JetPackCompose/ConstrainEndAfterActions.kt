/*
 * Centers a composable vertically in its parent and sets where it ends. It ends just before the
 * settings icon when settings is shown, else before the filter icon when that is visible, else at
 * the parent's end. Settings is checked first, so it wins when both flags are true.
 */
package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainEndAfterActions(
    private val showSettings: Boolean, private val settingsIcon: ConstrainedLayoutReference,
    private val isVisibleFilterInvite: Boolean, private val filterIcon: ConstrainedLayoutReference
) : ((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            when {
                showSettings -> end.linkTo(settingsIcon.start, (-10).dp)
                isVisibleFilterInvite -> end.linkTo(filterIcon.start, (-10).dp)
                else -> end.linkTo(parent.end)
            }

            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
