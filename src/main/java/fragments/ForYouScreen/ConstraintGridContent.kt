/*
 * Composes a centred three-column grid of daily reading goal options inside a constraint layout
 * scope, then publishes the scope's constraints. Each composition marks the content tracker,
 * records the composition source and resets the scope. After the composition is applied, a
 * SideEffect wraps a clone of the container object in a RawConstraintSet. The first such set seeds
 * both the start and end states, and every later one is sent on the channel for a consumer to pick
 * up.
 */
package fragments.ForYouScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintGridContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start : MutableState<RawConstraintSet?>,
    private val end : MutableState<RawConstraintSet?>,
    private val selectedItemState : MutableState<DailyReadingGoalConfig?>,
    private val showCustomDialogState : MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker invalidates any measure pass that reads it, so the layout is
        // measured again after this content recomposes.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already recorded elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()

        // Center the grid within the available space
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Grid of daily reading goal options
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),  // 3 columns
                modifier = Modifier
                    .wrapContentHeight(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                content = remember { DailyReadingGoalItemsContent(selectedItemState,showCustomDialogState) }
            )
        }

        // Publish the current constraints: the first pass sets start and end, later passes go through the channel
        SideEffect {
            val newRawSet = RawConstraintSet(scope.containerObject.clone())

            // Both are null on the first pass, and the else branch sets both, so every later pass
            // takes the channel path; trySend does not suspend, which suits a SideEffect that runs
            // outside a coroutine.
            if (start.value != null && end.value != null) {
                channel.trySend(newRawSet)
            } else {
                start.value = newRawSet
                // End holds the same RawConstraintSet instance as start.
                end.value = start.value
            }
        }
    }
}
