/*
 * Lays out a centered bold white title and an icon button inside the given constraint layout
 * scope, each bound to a reference created after the scope is reset. Content writes the tracker
 * state and saves the helpers hash before the reset. After the children are declared, it compares
 * that hash again and, if it changed, hands the callback to the owner once the composition is
 * applied.
 */
package torvelix.UiScreens

import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.core.R

class NonBuyerExploreScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean
) {

    @Composable
    fun Content() {
        contentTracker.value = Unit
        // The hash must be read before reset, so the check at the end compares against the helpers
        // as they stood before this composition.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()

        val (exploreTitle, exploreArrow) = scope.createRefs()
        val exploreText = stringResource(id = R.string.MotivateAndEncourage)
        // The title is 30.sp when isLargeScreen is true and 20.sp otherwise.
        val textSizeExplore = if (isLargeScreen) 30.sp else 20.sp
        Text(
            modifier = with(scope) {
                Modifier.constrainAs(exploreTitle,
                    ExploreTitleConstraints
                )
            },
            text = exploreText,
            color = Color.White,
            textAlign = TextAlign.Center,
            fontSize = textSizeExplore,
            fontWeight = FontWeight.Bold
        )

        IconButton(
            modifier = with(scope) {
                Modifier.constrainAs(exploreArrow,
                    ExploreIconConstraints
                )
            },
            onClick = ExploreIconOnClick
        ) {
            ExploreIconContent(isLargeScreen)
        }
        // Helpers changed during this composition, so the constraints must be rebuilt
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback only after this composition is applied, so the owner
            // never rebuilds constraints in the middle of composing.
            SideEffect(onHelpersChanged)
        }
    }
}
