/*
 * Builds the quiz variant of the end-screen layout content inside a caller-owned
 * ConstraintLayoutScope. Each run writes contentTracker, resets the scope and creates two refs. It
 * places a rounded, size-dependent button that triggers the quiz select action. When quizPos
 * matches the currently visible Lottie index, it adds a looping Lottie animation. A changed
 * helpers hash after composing schedules onHelpersChanged once composition is applied.
 */
package com.example.whatisthiscore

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.whatisthisscore.R

class WhatIsThisEndScreenQuizLayout(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset; compared after composing to learn whether this run changed helpers.
        val helpersHashCode = scope.helpersHashCode
        // Discards the previous run's refs and helpers, so constraints start from an empty scope
        // each time.
        scope.reset()
        val refs = scope.createRefs()
        // The first ref positions the button and the second positions the animation.
        val buttonRef = refs.component1()
        val lottieRef = refs.component2()
        // A new onUserSelect or a changed smartCoins rebuilds the action.
        val onClick = remember(onUserSelect, smartCoins) { WhatIsThisEndScreenQuizSelectAction(onUserSelect, smartCoins) }
        // No keys, so the same constraint object is reused for the life of this call site.
        val buttonConstraints = remember {
            WhatIsThisEndScreenQuizButtonConstraints
        }
        with(scope) {
            // Large screens get a 70 dp tall, 160 dp wide button and others get 48 by 125 dp, with
            // corners clipped to an 8 dp radius.
            Button(
                onClick = onClick,
                modifier = Modifier.constrainAs(buttonRef, buttonConstraints).height(if (isLargeScreen) 70.dp else 48.dp).width(if (isLargeScreen) 160.dp else 125.dp).clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.WhatIsThis_button_color))
            ) {
                WhatIsThisEndScreenQuizButtonLabel(isLargeScreen)
            }
            if (quizPos != null) {
                // The animation appears only for the matching index: quizPos 1 with visible index
                // 1 shows it, and any other visible index hides it.
                if (currentVisibleLottieIndexDelegate.value == quizPos) {
                    // quizPos must be a valid index into lottieCompositions; value is null while
                    // loading.
                    val composition = lottieCompositions[quizPos].value
                    val lottieModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                    // Recreated only when isLargeScreen changes, matching the 200 or 100 dp size.
                    val lottieConstraints = remember(isLargeScreen) { WhatIsThisEndScreenQuizLottieConstraints(isLargeScreen) }
                    // Int.MAX_VALUE iterations make the animation repeat while it remains on
                    // screen.
                    LottieAnimation(
                        composition = composition,
                        modifier = lottieModifier.constrainAs(lottieRef, lottieConstraints),
                        iterations = Int.MAX_VALUE
                    )
                }
            }
        }
        // Helpers changed during this composition: let the layout rebuild its constraints.
        if (scope.helpersHashCode != helpersHashCode) {
            // Runs the callback after the composition commits, keeping the constraint rebuild out
            // of composition itself.
            SideEffect(onHelpersChanged)
        }
    }
}
