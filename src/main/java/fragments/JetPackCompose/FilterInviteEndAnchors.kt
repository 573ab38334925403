/*
 * Builds constraints for the invite icon: its end follows the first visible neighbour to its
 * right, or the parent when neither neighbour is shown, and it is centred vertically in the
 * parent.
 */
package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * End anchor for invite icon - attaches to settings icon, filter icon, or parent based on visibility
 */
internal class FilterInviteEndAnchors(
    private val showSettings: Boolean,
    private val settingsIcon: ConstrainedLayoutReference,
    private val isVisibleFilterInvite: Boolean,
    private val filterIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Order matters: when showSettings and isVisibleFilterInvite are both true, the settings
        // icon wins.
        when {
            showSettings -> {
                constrainAs.end.linkTo(settingsIcon.start, margin = (-10).dp)
            }
            isVisibleFilterInvite -> {
                constrainAs.end.linkTo(filterIcon.start, margin = (-10).dp)
            }
            else -> {
                constrainAs.end.linkTo(constrainAs.parent.end)
            }
        }
        // Linking both top and bottom to the parent centres the icon vertically.
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
