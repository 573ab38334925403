/*
 * Renders up to three tappable cards in a column inside a constraint layout scope, each shown only
 * while its fixed index is missing from the shared clicked-card list. A tap tells the listener and
 * then records that index, so the next recomposition drops the card and the remaining cards split
 * the space. Each pass also writes the content tracker, resets the scope, and compares the scope's
 * helper hash before and after composing to decide whether to schedule the change callback.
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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import torvelix.Interface.CardClickListener

/**
 * Because clickedCardIds is a snapshot state list, adding to it from a click makes this composable
 * recompose without the card it just added.
 */
class ExploreCardsLayout(
    private val contentTracker: MutableState<Unit?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val clickedCardIds: SnapshotStateList<Int>,
    private val clickListener: CardClickListener
) {
    @Composable
    operator fun invoke() {
        // The tracker is written first on every composition, so readers of that state see each
        // pass.
        contentTracker.value = Unit
        // The hash is read before reset so the check at the end compares the old helper state with
        // what this pass leaves behind.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            // Indices are fixed per card (0 age, 1 type, 2 category); with the list holding [1],
            // cards 0 and 2 each get weight 1f and so half the column height.
            if (!clickedCardIds.contains(0)) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(vertical = 8.dp)
                        .testTag("BooksByAgeCard")
                        .clickable {
                            clickListener.onButtonClick()
                            // Only contains is checked, so a duplicate 0 added by a second tap
                            // before recomposition does no harm.
                            clickedCardIds.add(0)
                        },
                    shape = RoundedCornerShape(20.dp),
                    backgroundColor = Color(0xFFFFC300),
                    elevation = 8.dp
                ) {
                    BooksByAgeContent()
                }
            }

            if (!clickedCardIds.contains(1)) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(vertical = 8.dp)
                        .testTag("BooksByTypeCard")
                        .clickable {
                            clickListener.onButtonClick()
                            clickedCardIds.add(1)
                        },
                    shape = RoundedCornerShape(20.dp),
                    backgroundColor = Color(0xFFB0BEC5),
                    elevation = 8.dp
                ) {
                    BooksByTypeContent()
                }
            }

            if (!clickedCardIds.contains(2)) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(vertical = 8.dp)
                        .testTag("BooksByCategoryCard")
                        .clickable {
                            clickListener.onButtonClick()
                            clickedCardIds.add(2)
                        },
                    shape = RoundedCornerShape(20.dp),
                    backgroundColor = Color(0xFF64B5F6),
                    elevation = 8.dp
                ) {
                    BooksByCategoryContent()
                }
            }
        }
        // SideEffect runs after the composition is applied, so the callback fires only for a pass
        // that actually committed and changed the helpers.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
