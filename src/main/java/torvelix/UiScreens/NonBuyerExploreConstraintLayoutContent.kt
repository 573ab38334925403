/*
 * Supplies the body of a ConstraintLayout as a callable composable object. Each call resets the
 * shared scope, lays out a title box, an explore section and a stats section around a horizontal
 * guideline, and then publishes the resulting constraint set. The first pass puts the same set
 * into both start and end. Later passes send new sets into the channel instead. Sizes and spacing
 * depend on isLargeScreen and isLandscape.
 */
package torvelix.UiScreens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.channels.Channel
import torvelix.Interface.CardClickListener

internal class NonBuyerExploreConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isLandscape: Boolean,
    private val clickedCardIds: SnapshotStateList<String>,
    private val clickListener: CardClickListener,
    private val screenWidthDp: Int,
    private val buttonOrange: Long
) {

    @Composable
operator fun invoke(){
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content; a source that already holds another value
        // is left unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first lets createRefs and the guideline be rebuilt from scratch on
        // every pass, without constraints left over from the previous one.
        scope.reset()
        with(scope) {
            // The guideline sits at a fraction of the height: 0.7 for large screens, else 0.8 in
            // landscape, else 0.85. For example, a large landscape screen gets 0.7 because the
            // first branch wins.
            val topGuideline = createGuidelineFromTop(if (isLargeScreen) 0.7f else if (isLandscape) 0.8f else 0.85f)
            val (logoBox, profileSection, bottomSection) = createRefs()

            ConstraintLayout(modifier = Modifier.height(if (isLargeScreen) 70.dp else 50.dp).constrainAs(logoBox) { /* No constraints for logo */ }) {
                Text(
                    "Lumora",
                    fontSize = if (isLargeScreen) 32.sp else 24.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }

            ConstraintLayout(
                modifier = Modifier.constrainAs(profileSection) {
                    top.linkTo(logoBox.bottom)
                    // Linking both edges together with fillToConstraints stretches the explore
                    // section from the title's bottom down to the guideline.
                    bottom.linkTo(topGuideline)
                    height = Dimension.fillToConstraints
                }
            ) {
                ExploreSection(
                    clickListener = { clickListener.onCardClick(it) },
                    clickedCardIds = clickedCardIds
                )
            }

            ConstraintLayout(
                modifier = Modifier.constrainAs(bottomSection) {
                    // Only the top edge is linked, so the stats section keeps its own height below
                    // the guideline.
                    top.linkTo(topGuideline)
                }
            ) {
                StatsSection(
                    modifier = Modifier,
                    isLargeScreen = isLargeScreen,
                    screenWidthDp = screenWidthDp,
                    orangeHex = buttonOrange
                )
                Spacer(modifier = Modifier.height(if (isLargeScreen) 16.dp else if (isLandscape) 2.dp  else 6.dp))
            }
        }
        // Hands the constraints built in this pass over once the composition is applied
        SideEffect {
            val constraintSet = ConstraintSetForInlineDsl(scope)
            // While either state is still null, both receive the same set. After that, trySend
            // returns at once without suspending, and its result is not checked.
            if (start.value == null || end.value == null) {
                start.value = constraintSet
                end.value = constraintSet
            } else {
                channel.trySend(constraintSet)
            }
        }

    }


}
