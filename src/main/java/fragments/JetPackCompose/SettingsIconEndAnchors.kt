package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Anchors the end to the settings icon when showSettings is true, otherwise to the parent. */
internal class SettingsIconEndAnchors(
    private val showSettings: Boolean,
    private val settingsIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            if (showSettings) {
                // The negative margin pulls this element 10dp toward the settings icon, closer
                // than their bounds would allow.
                end.linkTo(settingsIcon.start, margin = (-10).dp)
            } else {
                end.linkTo(parent.end)
            }
            // Top and bottom links apply in both branches, so it stays vertically centred.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
