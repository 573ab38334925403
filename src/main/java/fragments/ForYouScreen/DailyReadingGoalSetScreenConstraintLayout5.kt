/*
 * Builds a ConstraintLayout header with a back arrow button pinned to the parent's top-start and a
 * bold white title centred across the top, both larger when isLargeScreen is true. Each invocation
 * writes contentTracker, saves the scope's helpers hash, resets the scope and creates two fresh
 * references that the children bind through constrainAs. After the children are declared, the hash
 * is compared again, and onHelpersChanged runs as a SideEffect only when it differs.
 */
package fragments.ForYouScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController
import com.meltalio.core.R

/** ConstraintLayout content of the daily reading goal header: a back button and a centered title. */
class DailyReadingGoalSetScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val navController: NavHostController,
    private val isLargeScreen: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Writes the tracker state every time this content runs, before any children are declared.
        contentTracker.value = Unit
        // Captured before reset so the check at the end can tell whether this pass changed the
        // helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears the previous pass's constraints so createRefs and the constrainAs calls below
        // start from an empty scope.
        scope.reset()
        with(scope) {
            val (reference, reference1) = scope.createRefs()
            // Keyed on navController, so a new controller gives a new click lambda while
            // recompositions with the same controller reuse it.
            val btnBack = remember<() -> Unit>(navController) {
                {
                    navController.popBackStack()
                }
            }
            // Remembered with no keys, so the constraint lambda keeps the same instance across
            // recompositions.
            val linkBackTo = remember<ConstrainScope.() -> Unit> {
                {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            }
            IconButton(
                onClick = btnBack,
                modifier = Modifier.constrainAs(reference, linkBackTo),
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(if (isLargeScreen) 40.dp else 24.dp),
                )
            }
            val linkTitleTo = remember<ConstrainScope.() -> Unit> {
                {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // Linking both start and end to the parent centres the box horizontally, so
                    // the title stays centred regardless of the back button.
                    end.linkTo(parent.end)
                }
            }
            Box(
                modifier = Modifier.constrainAs(reference1, linkTitleTo),
                contentAlignment = Alignment.Center
            ) {
                val text = stringResource(R.string.Daily_Reading_Goal)
                // The title is 30sp on large screens and 20sp otherwise.
                val fontSize = if (isLargeScreen) {
                    30.sp
                } else {
                    20.sp
                }
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = fontSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        }
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers onHelpersChanged until this composition has been applied.
            SideEffect(onHelpersChanged)
        }
    }
}
