/*
 * Builds the same button-plus-animation layout as the first end-screen class, but with the
 * alternate label, readPos and the alternate Lottie constraint. Its click action refers to the
 * same function as the first button, so a click also reports UserMove.AUTO with smartCoins.
 * Instead of capturing constraint sets, it reads the scope's helpersHashCode before reset,
 * compares it after the children are built, and schedules the helpers callback only when the two
 * differ.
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
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

import com.meltalio.whatisthisscore.R

/**
 * The constructor takes the same screen inputs as the first layout class, plus a callback to run
 * when the helpers change.
 */
class WhatIsThisEndScreenConstraintLayout10(
    private val `$contentTracker`: MutableState<Unit>,
    private val `$scope`: ConstraintLayoutScope,
    private val `$onHelpersChanged`: () -> Unit,
    private val onUserSelect: (UserMove, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        `$contentTracker`.value = Unit
        // The hash is read before reset, so the comparison at the end of the pass measures against
        // the previous pass.
        val helpersHashCode: Int = `$scope`.helpersHashCode
        `$scope`.reset()
        val layoutScope: ConstraintLayoutScope = `$scope`
        val createRefs = layoutScope.createRefs()
        val button: ConstrainedLayoutReference = createRefs.component1()
        // The first two references from createRefs are used: one for the button and one for the
        // animation.
        val luckyCat: ConstrainedLayoutReference = createRefs.component2()
        // Rebuilt when onUserSelect or smartCoins changes.
        val onClick: () -> Unit = remember(onUserSelect, smartCoins) {
            // Rebuilt when onUserSelect or smartCoins changes.
            WhatIsThisEndScreenAltClickAction(onUserSelect, smartCoins)
        }
        val constrainTop: ConstrainScope.() -> Unit = remember { WhatIsThisEndScreenAltConstrainTop }
        // The sizes match the first button: 160×70 dp on large screens and 125×48 dp otherwise.
        Button(
            onClick = onClick,
            modifier = with(layoutScope) { Modifier.constrainAs(button, constrainTop) }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.WhatIsThis_button_color)),
            content = WhatIsThisEndScreenAltButtonContent(isLargeScreen)
        )
        // The animation is only shown while its index is the visible one
        if (readPos != null && currentVisibleLottieIndexDelegate.value == readPos) {
            // readPos must be a valid index into lottieCompositions; the composition may be null
            // until it loads.
            val composition: LottieComposition? = lottieCompositions[readPos].value
            val heightAndWidthLuckyCat = if (isLargeScreen) 200.dp else 100.dp
            val lottieModifier: Modifier = Modifier.size(heightAndWidthLuckyCat)
            // The constraint is recomputed only when isLargeScreen changes.
            val lottieConstraint: ConstrainScope.() -> Unit = remember(isLargeScreen) {
                WhatIsThisEndScreenAltLottieConstraint(isLargeScreen)
            }
            LottieAnimation(
                composition = composition,
                modifier = with(layoutScope) { lottieModifier.constrainAs(luckyCat, lottieConstraint) },
                iterations = Int.MAX_VALUE
            )
        }
        // Helpers added or removed during this pass require the layout to be rebuilt
        if (`$scope`.helpersHashCode != helpersHashCode) {
            // The callback runs after the pass is applied and is not scheduled at all when the
            // hash is unchanged.
            SideEffect(`$onHelpersChanged`)
        }
    }
}
