/*
 * Composes the body of the grace-period screen's ConstraintLayout. On each composition it marks
 * the content as composed and clears the scope's references. It then draws a full-size box holding
 * either the landscape or the portrait content. After each successful composition it captures the
 * scope's constraints through ConstraintSetCapture, which shares the start and end states and the
 * channel with this class.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class GracePeriodScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLandscape: Boolean,
    private val onDismiss: () -> Unit,
    private val onUpdatePayment: () -> Unit,
    private val state: SubscriptionState,
    private val gracePeriodData: MutableState<GracePeriodData?>
) {
    @Composable
    fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content, so a value already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first lets createRefs start from fresh references on every
        // recomposition instead of adding new ones to those from the last pass.
        scope.reset()
        val (card) = scope.createRefs()
        Box(
            modifier = with(scope) {
                Modifier.fillMaxSize().constrainAs(card, GracePeriodScreenFillConstraints)
            },
            contentAlignment = Alignment.TopStart
        ) {
            if (isLandscape) {
                // The non-null assertion throws if the data has not been loaded, so this content
                // must only be composed once gracePeriodData is set.
                val data = gracePeriodData.value!!
                GracePeriodContentLandscape(data, onDismiss, onUpdatePayment, state)
            } else {
                val data = gracePeriodData.value!!
                GracePeriodContentPortrait(data, onDismiss, onUpdatePayment, state)
            }
        }
        // The capture is keyed only on scope and channel, so a new one is made only when either of
        // them changes.
        val constraintSetCapture = remember(scope, channel) {
            ConstraintSetCapture(scope, start, end, channel)
        }
        // SideEffect runs after each successful composition, so the snapshot reflects the
        // constraints declared above.
        SideEffect(constraintSetCapture)
    }
}
