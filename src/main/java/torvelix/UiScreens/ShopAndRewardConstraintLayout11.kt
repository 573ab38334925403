/*
 * Fills a ConstraintLayout scope with a one-column lazy grid of reward cards. The cards come from
 * a remembered content block that receives the click listener, the context, the card height state
 * and the current index state. The grid's top padding is derived from the card height and from how
 * many entries shopRewardsItemList holds. After each composition, a remembered side effect built
 * from the scope, the start and end constraint-set states and the channel is run.
 */
package torvelix.UiScreens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import model.ComposeModel.shopRewardsItemList

class ShopAndRewardConstraintLayout11(
    private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.Channel<androidx.constraintlayout.compose.RawConstraintSet>,
    private val start: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val rewardsCardClickListener: torvelix.Interface.RewardsCardClickListener,
    private val context: android.content.Context,
    private val cardHeight: androidx.compose.runtime.MutableState<Float>,
    private val currentIndex: androidx.compose.runtime.MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source becomes Content, and any existing value is left alone.
        if (compositionSource.value == androidx.constraintlayout.compose.CompositionSource.Unknown) {
            compositionSource.value = androidx.constraintlayout.compose.CompositionSource.Content
        }
        // No references are created here, so reset only clears what an earlier pass left in the
        // scope.
        scope.reset()
        LazyVerticalGrid(
            columns = androidx.compose.foundation.lazy.grid.GridCells.Fixed(1),
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = if (shopRewardsItemList.size == 1) (cardHeight.value / 10).dp
                    else (cardHeight.value / 28).dp
                ),
            contentPadding = PaddingValues(8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.Center,
            content = remember(rewardsCardClickListener, context) {
                ShopAndRewardScreen_2_7_1_1(
                    size = 140,
                    currentIndex = currentIndex,
                    rewardsCardClickListener = rewardsCardClickListener,
                    context = context,
                    cardHeight = cardHeight
                )
            }
        )
        SideEffect(
            remember(scope, channel) {
                ShopAndRewardConstraintLayout11Effect(scope, start, end, channel)
            }
        )
    }
}
