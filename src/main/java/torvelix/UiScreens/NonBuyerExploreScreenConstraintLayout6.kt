/*
 * Composes up to three tappable cards in an evenly spaced column, hiding each card whose id (0, 1
 * or 2) is in the shared clicked-id list. After each applied composition it clones the scope's
 * container into a raw constraint set. The first snapshot fills both the start and end states, and
 * later ones go through the channel. Content also writes the tracker state each time and marks the
 * composition source as Content while it is still Unknown.
 */
package torvelix.UiScreens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import torvelix.Interface.CardClickListener

class NonBuyerExploreScreenConstraintLayout6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val clickedCardIds: SnapshotStateList<Int>,
    private val clickListener: CardClickListener
) {

    @Composable
    fun Content() {
        contentTracker.value = Unit
        // Only an Unknown source is overwritten, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset clears the scope's state from the previous composition before this one declares
        // its children.
        scope.reset()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            // The list is a snapshot state list, so adding 0 to it recomposes Content and drops
            // this card. Each remaining card has weight 1f, so they then share the freed height
            // equally.
            if (!clickedCardIds.contains(0)) {
                Card(
                    shape = RoundedCornerShape(20.dp),
                    backgroundColor = Color(0xFFFFC300),
                    elevation = 8.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 0.dp, vertical = 8.dp)
                        .testTag("BooksByAgeCard")
                        .clickable(onClick = booksByAgeClick(clickListener, clickedCardIds))
                ) {
                    booksByAgeCardContent()
                }
            }

            // This card follows the same rule as the first, but for id 1.
            if (!clickedCardIds.contains(1)) {
                Card(
                    shape = RoundedCornerShape(20.dp),
                    backgroundColor = Color(0xFFB0BEC5),
                    elevation = 8.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 0.dp, vertical = 8.dp)
                        .testTag("BooksByTypeCard")
                        .clickable(onClick = booksByTypeClick(clickListener, clickedCardIds))
                ) {
                    booksByTypeCardContent()
                }
            }

            // This card is shown while id 2 is absent from the list.
            if (!clickedCardIds.contains(2)) {
                Card(
                    shape = RoundedCornerShape(20.dp),
                    backgroundColor = Color(0xFF64B5F6),
                    elevation = 8.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 0.dp, vertical = 8.dp)
                        .testTag("BooksByCategoryCard")
                        .clickable(onClick = booksByCategoryClick(clickListener, clickedCardIds))
                ) {
                    booksByCategoryCardContent()
                }
            }
        }
        // Store the first constraint set, afterwards push new sets through the channel
        SideEffect {
            // The container is cloned, so the stored set is a separate object from the scope's
            // live container.
            val set = RawConstraintSet(scope.containerObject.clone())
            // Both states are null only until the first snapshot is stored. trySend never
            // suspends, and on a full or closed channel it returns a failed result instead of
            // throwing, so that set is dropped.
            if (start.value != null && end.value != null) {
                channel.trySend(set)
            } else {
                start.value = set
                // Start and end now hold the same set, so both are non-null and every later
                // composition takes the channel branch.
                end.value = start.value
            }
        }
    }
}
