/*
 * Composes a title and a back button in a constraint layout scope, then registers a side effect
 * that captures the resulting constraints. Each pass writes the content tracker, moves the
 * composition source from Unknown to Content once, resets the scope and creates fresh references.
 * Large screens get a 30 sp title, others 20 sp.
 */
package torvelix.UiScreens

import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import com.meltalio.core.R

class ExploreTitleLayout (
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only Unknown is replaced, so any other source already set is kept.
        if(compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so this pass starts without references left from the
        // previous one.
        scope.reset()
        val (title, backButton) = scope.createRefs()
        Text(text = stringResource(R.string.MotivateAndEncourage),
            modifier = with(scope) { Modifier.constrainAs(title, TitleConstraints) },
            color = Color.White,
            fontSize = if (isLargeScreen) 30.sp else 20.sp ,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        IconButton(onClick = BackClickAction,
            modifier = with(scope) { Modifier.constrainAs(backButton, BackConstraints) },
            content = BackIconContent(isLargeScreen)
        )

        // Keyed only on scope and channel, so new start or end states are ignored until one of
        // those keys changes.
        val action = remember(scope, channel) {
            ExploreSideEffectAction(scope, start, end, channel)
        }
        // Runs after every committed composition: the first seeds start and end, later ones feed
        // the channel.
        SideEffect(action)
    }
}
