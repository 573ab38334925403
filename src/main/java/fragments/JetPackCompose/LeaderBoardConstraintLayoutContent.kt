/*
 * Supplies the composable body of a ConstraintLayout that holds the leader board. On each
 * composition it updates the shared tracker and composition-source state and rebuilds a single
 * child reference linked to every edge of the parent. It then hosts LeaderBoardMainContent inside
 * that child. After the composition is applied, a side effect snapshots the scope's container as a
 * RawConstraintSet. The snapshot goes either into the shared start and end states or into the
 * channel, so code holding those objects sees each new constraint layout.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/** Content of the animated leader board ConstraintLayout; the inner layout fills its parent. */
class LeaderBoardConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val monthlyList: ArrayList<LeaderBoardData>,
    private val lifetimeList: ArrayList<LeaderBoardData>,
    private val defaultColor: Int,
    private val context: android.content.Context,
    private val totalSmartCoins: Int,
    private val monthlySmartCoins: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written on every composition, so code that shares this state can observe that the
        // content block ran.
        contentTracker.value = Unit
        // Only an Unknown source is replaced; a source already set by other code is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references from the previous pass, so createRefs hands out fresh ones on each
        // recomposition.
        scope.reset()
        // Destructuring takes only the first reference created.
        val (leaderBoardLayoutRoot) = scope.createRefs()
        val layoutRootModifier =
            with(scope) {
                Modifier
                    .constrainAs(leaderBoardLayoutRoot) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Combined with the four edge links, fillToConstraints makes the child
                        // span the parent's full width and height.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
            }

        // The inner layout holds all leader board content, so the outer scope only has to position
        // this one child.
        ConstraintLayout(modifier = layoutRootModifier) {
            LeaderBoardMainContent(
                monthlyList,
                lifetimeList,
                defaultColor,
                context,
                totalSmartCoins,
                monthlySmartCoins,
            )
        }
        // Seeds start and end on the first pass; afterwards new constraints go to the channel.
        SideEffect {
            // Cloning freezes the current constraints, so later changes to the scope don't alter a
            // set already stored or sent.
            val clone = this.scope.containerObject.clone()
            val rawConstraintSet = RawConstraintSet(clone)
            // First pass: both states are null, so both get the same snapshot. Later passes: both
            // are non-null, so the snapshot is offered without suspending, and the result of
            // trySend is ignored. If only one state is set, the else branch overwrites both.
            if (this.start.value != null && this.end.value != null) {
                this.channel.trySend(rawConstraintSet)
            } else {
                this.start.value = rawConstraintSet
                this.end.value = this.start.value
            }
        }
    }
}
