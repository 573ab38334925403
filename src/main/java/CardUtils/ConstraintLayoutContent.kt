/*
 * Composable content for an outer constraint layout that, on each composition, clears the layout
 * scope and builds a full-size, white-backed inner layout holding the reward dialog. After
 * composition succeeds, a remembered ConstraintSetUpdate snapshots the scope's constraints and
 * publishes them through the shared start and end states or the channel.
 */
package CardUtils

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.meltalio.core.R
import kotlinx.coroutines.channels.Channel

/** Content of the outer constraint layout, hosting the full screen reward layout. */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val context: Context,
    private val url: String,
    private val reward: Int?,
    private val balance: Int,
    private val defaultColor: Int,
    private val onEarnMore: () -> Unit,
    private val loadingDelegate: MutableState<Boolean>,
    private val onBack: () -> Unit,
    private val title: String?,
    private val points: String?,
    private val onUse: (String) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Records the source as content only the first time; a value already set is left in place.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears constraints from the previous pass so only those declared during this composition
        // reach the snapshot taken afterwards.
        scope.reset()
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.filter_white))
        ) {
            RewardDialogContent(
                context,
                url,
                reward,
                balance,
                defaultColor,
                onEarnMore,
                loadingDelegate,
                onBack,
                title,
                points,
                onUse
            )
        }
        // Keyed on scope and channel, so the same updater survives recompositions and is rebuilt
        // only when either changes.
        val update = remember(scope, channel) { ConstraintSetUpdate(scope, start, end, channel) }
        // SideEffect runs the updater after each successful composition, once the new constraints
        // have been declared.
        SideEffect(update)
    }

}
