/*
 * Supplies the content lambda that a ConstraintLayout composable runs on each composition: a
 * "Continue" button pinned to the bottom centre and, only when quizPos matches the visible Lottie
 * index, a looping animation just above it. Each run first writes contentTracker, which
 * ConstraintLayoutMeasurePolicy reads, so the layout is measured again after this content changes.
 * It then marks the composition source, resets the scope and declares the constraints. Last, it
 * schedules ConstraintSnapshotAction as a side effect, which copies the resulting constraints into
 * start/end or sends them down the channel.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.findthedifferencescore.R
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent constructor(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet?>,
    private val start:
    MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Int, Boolean) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer allows skipping, the whole
        // group is skipped and the earlier content stays as it was; this return comes before
        // traceEventStart, so no unmatched traceEventEnd can happen.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Starts a trace section only while tracing is active, matched by traceEventEnd at the end
        // of invoke.
        if (isTraceInProgress()) traceEventStart(
            -74958949,
            changed,
            -1,
            "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
        )
        // Writing this state invalidates every measure pass that read it, so children are measured
        // again with the new constraints.
        contentTracker.value = Unit
        // Only Unknown is replaced; any source already recorded is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is cleared before createRefs so the refs and constraints of this pass replace
        // those of the previous composition instead of adding to them.
        scope.reset()
        scope.apply {
            val (button, checkMark) = createRefs()
            // Keyed on onUserSelect and smartCoins, so a new click lambda is built only when
            // either changes; the second argument is always true.
            val onClick = remember(onUserSelect, smartCoins) { { onUserSelect(smartCoins, true) } }
            // No keys, because these constraints use no parameter and can be kept for the life of
            // the composition.
            val buttonConstraints = remember<ConstrainScope.() -> Unit> {
                {
                    centerHorizontallyTo(parent)
                    bottom.linkTo(parent.bottom)
                }
            }
            // Sized 160 by 70 dp on a large screen and 125 by 48 dp otherwise, with matching 22 or
            // 16 sp text.
            Button(
                modifier = Modifier
                    .constrainAs(button, buttonConstraints)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                onClick = onClick,
                content = {
                    Text(
                        text = "Continue",
                        fontSize = if (isLargeScreen) 22.sp else 16.sp
                    )
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.FindTheDifference_button_color)
                ),
            )


            run {
                // The animation is shown only while its index is the visible one
                if (quizPos != null && currentVisibleLottieIndexDelegate.value == quizPos) {
                    val modifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                    // Keyed on isLargeScreen because the bottom margin depends on it: 70 dp or 48
                    // dp, the same as the button height, so the animation sits directly on top of
                    // the button.
                    val lottie = remember<ConstrainScope.() -> Unit>(isLargeScreen) {
                        {
                            centerHorizontallyTo(parent)
                            bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 70.dp else 48.dp)
                        }
                    }
                    // quizPos must be a valid index into lottieCompositions; Int.MAX_VALUE
                    // iterations keep the animation repeating.
                    LottieAnimation(
                        composition = lottieCompositions[quizPos].value,
                        modifier = modifier.constrainAs(checkMark, lottie),
                        iterations = Int.MAX_VALUE
                    )
                }
            }
        }
        // SideEffect runs only after this composition is applied, so the snapshot sees the
        // constraints declared above; the action is remembered per scope and channel, so one
        // instance is reused.
        SideEffect(
            remember(scope, channel) {
                ConstraintSnapshotAction(scope, start, end, channel)
            }
        )
        if (isTraceInProgress()) traceEventEnd()
    }

}
