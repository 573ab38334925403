/*
 * Composes the body of a ConstraintLayout with a centered "Play" button and, when playPos matches
 * the visible index, a looping Lottie animation centered on the same parent. Each invocation
 * touches contentTracker, resets the shared scope, declares fresh references and constraints, then
 * registers a side effect that snapshots the scope. Because start, end and channel are shared with
 * ApplyConstraintSetAction, the first composition seeds both sets and later ones feed the channel.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

import kotlinx.coroutines.channels.Channel

// Content of the end screen's "play" ConstraintLayout: a button and, while it is the
// visible one, its looping Lottie animation.
internal class InlinedConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (String, Int) -> String?,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Assigns on every invocation, before any layout work, so observers of contentTracker see
        // each run of this content.
        contentTracker.value = Unit

        // Only an Unknown source is promoted to Content; any other value already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope's earlier declarations so the references and constraints below are
        // declared anew on each call.
        scope.reset()
        with(scope) {
            // root anchors the button and lottieTop the animation; both are fresh references after
            // the reset.
            val (root, lottieTop) = createRefs()
            // Keyed on onUserSelect and smartCoins, so a change to either builds a new handler.
            val resultHandler = remember<() -> Unit>(onUserSelect, smartCoins) {
                { onUserSelect("play", smartCoins) }
            }
            // Remembered without keys, so one lambda instance is reused across recompositions.
            val buttonConstraints = remember<ConstrainScope.() -> Unit> {
                { centerTo(parent) }
            }
            // Sizes follow isLargeScreen: 160 by 70 dp on large screens, 125 by 48 dp otherwise,
            // clipped to 8 dp corners.
            Button(
                onClick = resultHandler,
                modifier = Modifier
                    .constrainAs(root, buttonConstraints)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.FillInTheBlanks_button_color)),
                content = {
                    Text(
                        text = "Play",
                        color = Color.White,
                        fontSize = if (isLargeScreen) 18.4.sp else 15.sp,
                        textAlign = TextAlign.Center
                    )
                }
            )

            // The animation is shown only while it is the currently visible one
            if (playPos != null && currentVisibleLottieIndexDelegate.value == playPos) {
                // playPos must be a valid index into lottieCompositions; the result's value may
                // still be null while loading, which LottieAnimation accepts.
                val compositionState = lottieCompositions[playPos]
                // Both constraint lambdas center on parent, so the animation overlaps the button;
                // on a small screen a 100 dp square sits over the 125 by 48 dp button.
                val lottieConstraints = remember<ConstrainScope.() -> Unit>(isLargeScreen) {
                    { centerTo(parent) }
                }
                LottieAnimation(
                    compositionState.value,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottieTop, lottieConstraints),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        // Keyed on scope and channel only, so start and end are captured from the first call with
        // that pair.
        val applyConstraintSetAction = remember(scope, channel) {
            ApplyConstraintSetAction(scope, start, end, channel)
        }
        // SideEffect runs after the composition commits, so the snapshot reflects the constraints
        // declared above in this call.
        SideEffect(applyConstraintSetAction)
    }
}
