/*
 * Renders the start screen's constraint-layout content: a sized, rounded start button and an
 * endlessly looping Lottie animation, each tied to a reference created in the shared
 * ConstraintLayoutScope. Each composition writes contentTracker, which
 * MatchTheFollowingsStartScreenMeasurePolicy reads during measuring. It also moves an Unknown
 * composition source to Content. The click handler, the animation constraints and a
 * post-composition side effect are kept in remembered objects keyed on their inputs.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.channels.Channel

class MatchTheFollowingsStartScreenContent(private val contentTracker: MutableState<Unit>,
                                           private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This write happens every time the content composes; whether it invalidates measuring
        // depends on the equality policy of the state passed in.
        contentTracker.value = Unit
        // Only an Unknown source is promoted; any other value already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before createRefs, so each composition's references start over rather
        // than adding to those of the previous pass.
        scope.reset()
        val (startButton, lottieAnimation)= scope.createRefs()
         val buttonColors: ButtonColors= ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.MatchTheFollowing_button_color))
        // Large screens get an 85 dp tall, 160 dp wide button, other screens 50 by 100 dp, and
        // both are clipped to 4 dp rounded corners below.
        val modifier: Modifier = Modifier.height((if (isLargeScreen) 85 else 50).dp)
        val modifier2: Modifier = modifier.width((if (isLargeScreen) 160 else 100).dp)
        val modifier3: Modifier = modifier2.clip(RoundedCornerShape(4.dp))
        // The empty block registers the button under startButton without adding any constraints of
        // its own.
        val modifier4: Modifier = with(scope) { modifier3.constrainAs(startButton) { } }
        // Keyed on the three inputs, so the click handler object is rebuilt only when one of them
        // changes, not on every recomposition.
        val value = remember(onStartTap, navController, selectedCard) {
            return@remember MatchTheFollowingsStartScreenOnStartTap(
                onStartTap,
                navController,
                selectedCard
            )
        }
        Button(
            onClick = value,
            modifier = modifier4,
            colors = buttonColors,
            content = {
                MatchTheFollowingsStartScreenButtonContent(isLargeScreen)
            }
        )
        // The result's value stays null until the avatar_click raw resource has loaded.
        val compositionResult: LottieCompositionResult= rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
        // A 150 dp square on large screens, 100 dp otherwise.
        val modifier5: Modifier = Modifier.size((if (isLargeScreen) 150 else 100).dp)
        // Rebuilt only when isLargeScreen changes.
        val value2 = remember(isLargeScreen) {
            MatchTheFollowingsStartScreenLottieConstraints(
                isLargeScreen
            )
        }
        LottieAnimation(
            composition = compositionResult.value,
            modifier = with(scope) { modifier5.constrainAs(lottieAnimation, value2) },
            iterations = LottieConstants.IterateForever
        )
        // Keyed on scope and channel only; the start and end states are handed to the effect
        // together with them.
        val lambda = remember(scope, channel) {
            MatchTheFollowingsStartScreenSideEffect(
                scope,
                start,
                end,
                channel
            )
        }
        // SideEffect runs the remembered effect after each composition that completes
        // successfully.
        SideEffect(effect = lambda)
    }
}
