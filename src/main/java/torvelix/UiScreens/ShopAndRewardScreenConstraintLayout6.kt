/*
 * Composes a ConstraintLayout's content as one bold white title, then captures the resulting
 * constraints for animation. Each pass writes the content tracker, marks the composition source as
 * content if it is still unknown, resets the scope and creates one ref for the title. A
 * ShopAndRewardScreenConstraintSetCapture is remembered, rebuilt only when the scope or channel
 * instance changes, and registered as a side effect so it runs after every applied composition.
 */
package torvelix.UiScreens

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ShopAndRewardScreenConstraintLayout6 (
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            contentTracker.value = Unit
            val source = compositionSource
            val current = source.value
            // Only a source still at Unknown moves to Content; any other value already set is left
            // alone.
            if (current == CompositionSource.Unknown) {
                source.value = CompositionSource.Content
            }
            scope.reset()
            val scope = scope
            composer.startReplaceGroup(-196112308)
            val topText =
                scope.createRefs().component1()
            Text(
                text = "Nbj",
                modifier = with(scope) {
                    Modifier.constrainAs(
                        topText,
                        ShopAndRewardScreen2411
                    )
                },
                color = Color.White,
                fontSize = (if (isLargeScreen) 30.sp else 20.sp),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            composer.endReplaceGroup()

            val channel = channel
            val start = start
            val end = end
            val scope1 = scope

            // The non-short-circuit or makes both changedInstance calls always run, so the
            // composer reads its slots in the same order on every pass.
            val invalid =
                composer
                    .changedInstance(
                        scope1
                    ) or composer.changedInstance(channel)

            var remembered = composer.rememberedValue()

            // Empty means nothing has been remembered yet, as on the first composition; start and
            // end are not keys, so new state objects with the same scope and channel keep the old
            // capture.
            if (invalid || remembered === androidx.compose.runtime.Composer.Companion.Empty) {
                ShopAndRewardScreenConstraintSetCapture(
                    scope1,
                    start,
                    end,
                    channel
                ).also { remembered = it }
                composer.updateRememberedValue(remembered)
            }
            // Runs after each successful composition, including passes where the capture was
            // reused rather than rebuilt.
            SideEffect(remembered as () -> Unit)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
