/*
 * Composes the play button in a constraint layout scope and, only when playPos equals the visible
 * animation index, a looping animation beside it. Every pass writes the tracker, resets the scope,
 * rebuilds both references and then composes the children. The helper hash code is compared before
 * and after the pass to decide whether onHelpersChanged is scheduled. The button and animation
 * sizes depend on isLargeScreen.
 */
package com.example.whatisthiscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.whatisthisscore.R

/**
 * Content of the constraint layout holding the play button and its animation.
 */
class WhatIsThisEndScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: Function2<*, *, *>,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        // Writing Unit here only touches the tracker state; no value is passed through it.
        contentTracker.value = Unit
        // Captured before reset, for comparison once the children are composed.
        val helpersHashCode = scope.helpersHashCode
        // Without this reset, the references from the previous pass would remain in the scope.
        scope.reset()
        with(scope) {
            // The first reference is for the button and the second for the animation, whether or
            // not the animation is drawn.
            val (buttonRef, lottieRef) = createRefs()
            // The click handler is rebuilt only when onUserSelect or smartCoins changes.
            val onClick = remember(onUserSelect, smartCoins) { PlayButtonClick(onUserSelect, smartCoins) }
            // Keyless remember keeps one constraint instance across recompositions.
            val buttonConstraints = remember { PlayButtonConstraints }
            // The label lambda is cast to the RowScope content type Button takes; the suppression
            // hides the unchecked warning.
            @Suppress("UNCHECKED_CAST")
            Button(
                onClick = onClick,
                modifier = Modifier
                    .constrainAs(buttonRef, buttonConstraints)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.WhatIsThis_button_color)
                ),
                content = rememberComposableLambda(-1127741863, true, PlayButtonLabel(isLargeScreen))
                    as @Composable RowScope.() -> Unit
            )
            // The animation is only shown while the play position is the visible one.
            if (playPos != null && currentVisibleLottieIndexDelegate.value == playPos) {
                // playPos must lie within lottieCompositions; a null value means the composition
                // is still loading.
                val composition = lottieCompositions[playPos].value
                // For example, the animation is 200dp on large screens and 100dp on other screens.
                val lottieModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                // New constraints are built only when isLargeScreen flips.
                val lottieConstraints = remember(isLargeScreen) { PlayLottieConstraints(isLargeScreen) }
                // With Int.MAX_VALUE iterations, the animation repeats until it leaves
                // composition.
                LottieAnimation(
                    composition = composition,
                    modifier = lottieModifier.constrainAs(lottieRef, lottieConstraints),
                    iterations = Int.MAX_VALUE,
                )
            }
        }
        // An unchanged hash means the helpers were untouched, so no callback is needed.
        if (scope.helpersHashCode != helpersHashCode) {
            // The callback is deferred until after composition has been applied.
            SideEffect(onHelpersChanged)
        }
    }
}
