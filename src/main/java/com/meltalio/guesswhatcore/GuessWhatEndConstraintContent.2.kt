/*
 * Builds the content of a constraint layout holding a button and, at the finish, a looping Lottie
 * animation. Each call first writes contentTracker, the state that
 * GuessWhatEndConstraintMeasurePolicy reads, so a recomposition also causes a re-measure. It then
 * resets the scope, creates two refs and constrains both children to them. After composition, a
 * SideEffect runs an action built from the scope, the start and end states and the channel. The
 * sequence reset, createRefs, constrainAs has to stay in this order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.guesswhatscore.R
import kotlinx.coroutines.channels.Channel

class GuessWhatEndConstraintContent(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Signals the measure policy that the content was recomposed
        contentTracker.value = Unit
        // The source moves from Unknown to Content at most once. Any other value set earlier is
        // kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs gives each pass a fresh set of refs and constraints, so none
        // left over from the previous pass are applied.
        scope.reset()
        val createRefs = scope.createRefs()
        // Destructuring order matters: the first ref belongs to the button and the second to the
        // animation.
        val buttonRef = createRefs.component1()
        val lottieRef = createRefs.component2()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onClick = remember(onUserSelect, smartCoins) {
            GuessWhatEndScreen5Click(
                onUserSelect,
                smartCoins
            )
        }
        // Since remember has no key, the same constraint object is used for the whole life of this
        // composition slot.
        val buttonConstraint = remember { GuessWhatEndScreen5ButtonConstraint }
        // constrainAs has to be bound inside the scope. The button is 160x70 dp on large screens
        // and 125x48 dp otherwise, with corners clipped at 8 dp.
        val buttonModifier = with(scope) { Modifier.constrainAs(buttonRef, buttonConstraint) }
            .width(if (isLargeScreen) 160.dp else 125.dp)
            .height(if (isLargeScreen) 70.dp else 48.dp)
            .clip(RoundedCornerShape(8.dp))
        val buttonColors = ButtonDefaults.buttonColors(colorResource(R.color.GuessWhat_button_color))
        Button(
            onClick,
            buttonModifier,
            colors = buttonColors
        ) {
            GuessWhatEndScreen5ButtonContent(isLargeScreen)
        }
        // The animation is composed only when allDonePos is set and matches the visible index.
        // With allDonePos = 3 and index 2 nothing is shown, and once the index becomes 3 the
        // animation appears. Reading the state here means a change to it triggers recomposition.
        if (allDonePos != null) {
            if (currentVisibleLottieIndex.value == allDonePos) {
                // allDonePos has to be a valid index into lottieCompositions. The value stays null
                // until that composition has loaded.
                val composition = lottieCompositions[allDonePos].value
                val lottieModifier =
                    Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                // The constraint is rebuilt only when isLargeScreen changes.
                val lottieConstraint = remember(isLargeScreen) {
                    GuessWhatEndScreen5LottieConstraint(
                        isLargeScreen
                    )
                }
                // An iteration count of Int.MAX_VALUE keeps the animation repeating for as long as
                // it stays composed.
                LottieAnimation(
                    composition,
                    with(scope) { lottieModifier.constrainAs(lottieRef, lottieConstraint) },
                    iterations = Int.MAX_VALUE
                )
            }
        }
        // The key is only scope and channel, so the start and end states captured on the first
        // build are kept even if new ones are passed later.
        val sideEffect = remember(scope, channel) {
            GuessWhatEndConstraintSideEffect(
                scope,
                start,
                end,
                channel
            )
        }
        // SideEffect runs after every composition that is applied, not during composition itself.
        SideEffect(sideEffect)
    }
}
