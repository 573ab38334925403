/*
 * Draws the ConstraintLayout content for the guessing screen: a sized button, plus a looping
 * Lottie animation only when readPos matches the visible animation index. Each composition writes
 * contentTracker, sets the composition source once, resets the scope and takes two refs. It then
 * ends by registering ConstraintLayoutEffect with the scope, channel and start/end states. A
 * measure policy that reads the same tracker, like ConstraintLayoutMeasurePolicy, measures again
 * after this runs.
 */
package com.meltalio.guesswhatcore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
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
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.guesswhatscore.R
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent internal constructor(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (TransitionPayload, ClueInfo) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This write only counts as a change, and so only triggers remeasurement, if the state was
        // made with a policy that treats equal values as different, since Unit always equals Unit.
        contentTracker.value = Unit

        // Only the first pass moves the source from Unknown to Content; later passes leave
        // whatever value is already there.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs lets the refs be handed out from the start again, so the
        // button and animation get matching references on every recomposition.
        scope.reset()

        val (buttonRef, lottieRef) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onClick =
            remember(onUserSelect, smartCoins) {
                UserSelectAction(
                    onUserSelect = onUserSelect,
                    kartaBalance = smartCoins,
                )
            }

        // With no keys the same block instance is kept for as long as this content stays in
        // composition.
        val buttonConstraintBlock: ConstrainScope.() -> Unit = remember {
            ButtonConstraintBlock
        }

        // Large screens get a 160x70 dp button; others get 125x48 dp, each clipped to 8 dp
        // corners.
        Button(
            onClick = onClick,
            modifier =
                with(scope) { Modifier.constrainAs(buttonRef, buttonConstraintBlock) }
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
            colors =
                ButtonDefaults.buttonColors(
                    colorResource(R.color.GuessWhat_button_color),
                ),
            content = ButtonContent(isLargeScreen),
        )

        // Lottie animation
        if (readPos != null) {
            // Reading the state here subscribes this composition, so changing the visible index
            // recomposes and adds or drops the animation.
            val currentAnim = currentVisibleLottieIndexState.value

            // Only add to layout if this is the currently active animation
            if (currentAnim == readPos) {
                // readPos must be a valid index into lottieCompositions; the value stays null
                // until that composition has loaded.
                val composition = lottieCompositions[readPos].value
                val modifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                // Keyed on isLargeScreen, so a size-class change builds a new constraint block.
                val modifierConstrainBlock: ConstrainScope.() -> Unit =
                    remember(isLargeScreen) {
                        LottieConstraintBlock(
                            isLargeScreen = isLargeScreen,
                        )
                    }
                LottieAnimation(
                    composition = composition,
                    modifier = with(scope) { modifier.constrainAs(lottieRef, modifierConstrainBlock) },
                    iterations = LottieConstants.IterateForever,
                )
            }
        }

        // Rebuilt only when scope or channel changes; new start or end state objects alone keep
        // the old effect.
        val effect = remember(scope, channel) {
            ConstraintLayoutEffect(scope, start, end, channel)
        }
        // SideEffect runs the effect after every successful composition of this content.
        SideEffect(effect)
    }
}
