/*
 * Lays out a header inside a Compose ConstraintLayout: a back arrow pinned to the parent's
 * top-start corner that pops the navigation back stack, and a bold white title centered in the
 * parent, both enlarged when isLargeScreen is true. Each composition writes contentTracker, marks
 * the composition source as Content if it is still Unknown, and resets the scope before creating
 * refs. After composition, the caller is signalled through the channel whenever start and end
 * differ.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController
import com.meltalio.core.R
import kotlinx.coroutines.channels.Channel

@Composable
internal fun DailyReadingGoalSetScreenConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<Unit>,
    start: MutableState<Any>,
    end: MutableState<Any>,
    navController: NavHostController,
    isLargeScreen: Boolean
) {
    contentTracker.value = Unit
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clearing the scope first lets createRefs hand out a fresh pair of refs on every
    // recomposition.
    scope.reset()
    val (backButtonRef, centerTextRef) = scope.createRefs()
    // Keyed on navController so the click lambda stays the same object until the controller
    // changes; the Boolean from popBackStack is ignored.
    val onBackClick: () -> Unit = remember(navController) {
        { navController.popBackStack() }
    }
    val backButtonConstraints: ConstrainScope.() -> Unit = remember {
        {
            top.linkTo(parent.top)
            // The explicit this is needed because the start parameter shadows ConstrainScope's
            // start anchor.
            this.start.linkTo(parent.start)
        }
    }
    IconButton(
        onClick = onBackClick,
        modifier = with(scope) { Modifier.constrainAs(backButtonRef, backButtonConstraints) }
    ) {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.size(if (isLargeScreen) 36.dp else 24.dp)
        )
    }
    val centerTextConstraints: ConstrainScope.() -> Unit = remember {
        {
            centerTo(parent)
        }
    }
    Box(
        modifier = with(scope) { Modifier.constrainAs(centerTextRef, centerTextConstraints) },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.Daily_Reading_Goal),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = if (isLargeScreen) 30.sp else 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
    // start and end are not keys, but as MutableState they are read when the lambda runs, so it
    // always compares their current values.
    val onContentChanged: () -> Unit = remember(scope, channel) {
        {
            if (start.value != end.value) {
                // trySend never suspends; if the channel cannot accept the value, the signal is
                // dropped.
                channel.trySend(Unit)
            }
        }
    }
    // SideEffect runs the check after each composition that completes.
    SideEffect(onContentChanged)
}
