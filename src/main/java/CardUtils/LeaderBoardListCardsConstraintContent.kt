/*
 * Builds one leaderboard row inside a ConstraintLayout scope. The row is a card holding the row
 * body, plus a colored box placed by its own constraint, plus a side effect that receives the
 * shared start and end state and the channel. Styling switches on isMyProfile: the current user's
 * row gets no side padding, square corners and a different background.
 */
package CardUtils

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.core.R
import kotlinx.coroutines.channels.Channel

// Content of the leaderboard row's ConstraintLayout.
internal class LeaderBoardListCardsConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val isMyProfile: Boolean,
    private val isLargeScreen: Boolean,
    private val childNameTV: String,
    private val rankNumberTv: Long,
    private val context: Context,
    private val profileIV: String,
    private val scoreTV: Long,
    private val mDefaultColor: Int
) {
    @Composable
    operator fun invoke() {
        // Writing this state marks that the content composed, so anything reading contentTracker
        // is notified on each recomposition.
        contentTracker.value = Unit
        // Only the first run tags the source, and a value that is already set is left unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Resetting first lets createRefs return the same references on each recomposition instead
        // of piling up new ones.
        scope.reset()
        val (parent, rankCardContainer) = scope.createRefs()

        Card(
            modifier = with(scope) {
                Modifier
                    .constrainAs(parent, FillWidthTopToParent)
            }.padding(
                horizontal = if (isMyProfile) 0.dp else 4.dp,
                vertical = 0.dp
            ),
            shape = RoundedCornerShape(if (isMyProfile) 0.dp else 4.dp),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(
                    id = if (isMyProfile) R.color.divider_color else R.color.filter_white
                )
            ),
            content = LeaderBoardListCardsCardBody(
                isLargeScreen, childNameTV, rankNumberTv, context, profileIV, scoreTV, mDefaultColor
            )
        )
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(rankCardContainer, LeaderBoardListCardsBoxConstraint)
            }.background(colorResource(id = R.color.text_default))
        )

        // Keyed on scope and channel, so the effect object is rebuilt only when one of them
        // changes; start and end are passed as MutableState holders, not as values.
        val invocation = remember(scope, channel)
        { LeaderBoardListCardsStartEffect(scope, start, end, channel) }
        // SideEffect runs the invocation after every successful composition of this content.
        SideEffect(invocation)
    }
}
