/*
 * Composes the content of one end-screen constraint layout: a sized, rounded button that runs a
 * select action, and a looping Lottie animation shown only when this screen's position is the
 * visible one. It works inside a ConstraintLayoutScope owned by the caller and writes
 * contentTracker at the start of each run. The scope is reset and refs are recreated on every
 * call. The helpers hash is compared before and after composing, so the caller's onHelpersChanged
 * runs once composition is applied.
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

class WhatIsThisEndScreenPlayLayout(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Captured before reset so the end of this run can tell whether helper definitions
        // changed.
        val helpersHashCode = scope.helpersHashCode
        // Clears the refs and helpers left by the previous run, so each composition builds its
        // constraints from an empty scope.
        scope.reset()
        val refs = scope.createRefs()
        // The first ref anchors the button and the second anchors the animation.
        val buttonRef = refs.component1()
        val lottieRef = refs.component2()
        // Keyed on onUserSelect and smartCoins, so the action is rebuilt when either changes.
        val onClick = remember(onUserSelect, smartCoins) { WhatIsThisEndScreenPlaySelectAction(onUserSelect, smartCoins) }
        // Keyless remember: the constraint object is fetched once and kept for as long as this
        // call site stays composed.
        val buttonConstraints = remember {
            WhatIsThisEndScreenPlayButtonConstraints
        }
        with(scope) {
            // Button size depends on isLargeScreen, giving 160 by 70 dp on large screens and 125
            // by 48 dp otherwise, and the clip rounds the corners by 8 dp.
            Button(
                onClick = onClick,
                modifier = Modifier.constrainAs(buttonRef, buttonConstraints).width(if (isLargeScreen) 160.dp else 125.dp).height(if (isLargeScreen) 70.dp else 48.dp).clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.WhatIsThis_button_color))
            ) {
                WhatIsThisEndScreenPlayButtonLabel(isLargeScreen)
            }
            if (playPos != null) {
                // Both checks must pass: with playPos 2, a visible index of 2 shows the animation
                // and a visible index of 0 shows nothing.
                if (currentVisibleLottieIndexDelegate.value == playPos) {
                    // playPos indexes lottieCompositions directly, so it must lie within the list;
                    // value stays null until the composition has loaded.
                    val composition = lottieCompositions[playPos].value
                    val lottieModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                    // Rebuilt only when isLargeScreen flips, in step with the 200 or 100 dp size
                    // above.
                    val lottieConstraints = remember(isLargeScreen) { WhatIsThisEndScreenPlayLottieConstraints(isLargeScreen) }
                    // Int.MAX_VALUE iterations keep the animation looping for as long as it stays
                    // composed.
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
            // SideEffect delays the callback until this composition is applied, so constraints are
            // rebuilt after composition and not during it.
            SideEffect(onHelpersChanged)
        }
    }
}
