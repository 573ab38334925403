/*
 * Builds the OK button and the conditional looping Lottie animation for a layout that animates
 * between constraint snapshots. Each invoke writes the content tracker, marks the composition
 * source as content if it is unknown, resets the scope and emits the children. After each applied
 * composition, a remembered sync object snapshots the constraints.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

// Content of the animated ConstraintLayout: the OK button and, when it is the visible one, the "all done" animation.
class MathEndScreenConstraintLayout6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: Function2<*, *, *>,
    private val smartCoins: Int,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val currentVisibleLottieIndex: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        // Writes the tracker state read by the measure policy, so each recomposition of this
        // content triggers a new measurement.
        contentTracker.value = Unit
        // Only an Unknown source is overwritten, and a source that already holds another value is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRefs means this pass's constraints are built from an
        // empty scope.
        scope.reset()
        val (okRef, lottieRef) = scope.createRefs()
        // Remembered per onUserSelect and smartCoins, so the click handler only changes with them.
        val onOkClick = remember(onUserSelect, smartCoins) {
            MathEndScreenOnClick(onUserSelect, smartCoins)
        }
        Button(
            onClick = onOkClick,
            modifier = with(scope) { Modifier.constrainAs(okRef, MathEndScreenConstraintBlock) }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.Math_button_color)
            ),
            content = {
                Text(
                    text = stringResource(R.string.btn_ok_got_it),
                    modifier = Modifier.padding(horizontal = 6.dp),
                    textAlign = TextAlign.Center,
                    fontSize = if (isLargeScreen) 24.sp else 18.sp,
                    fontFamily = customFont,
                    color = if (currentAppTheme == "MinionsTheme" || currentAppTheme == "Animal_Theme" || currentAppTheme == "Coder_Theme") {
                        // Exact string match: three theme names use the button text color,
                        // Zombie_Theme uses green_4, and any other name uses white.
                        colorResource(R.color.Math_button_text_color)
                    } else if (currentAppTheme == "Zombie_Theme") colorResource(R.color.green_4)
                    else colorResource(R.color.white)
                )
            },
        )
        // Emitted only when allDonePos is non-null and equals the visible index, for example 3 and
        // 3. It is 200 dp on large screens and 110 dp otherwise.
        if (allDonePos != null && currentVisibleLottieIndex.value == allDonePos) {
            LottieAnimation(
                composition = lottieCompositions.get(allDonePos).value,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 110.dp)
                        .constrainAs(lottieRef, remember(isLargeScreen) { MathEndScreenConstraintLottie(isLargeScreen) })
                },
                iterations = Int.MAX_VALUE
            )
        }
        // Only scope and channel are keys, so new start or end state objects are not picked up
        // unless one of those keys changes.
        val syncConstraints = remember(scope, channel) {
            MathEndScreenConstraintLayout6Sync(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        }
        // SideEffect runs after the composition is applied, so the snapshot includes the
        // constraints the children above just set.
        SideEffect(syncConstraints)
    }
}
