/*
 * Composes a ConstraintLayout's children: a start button and a forever-looping Lottie animation,
 * each bound to a reference from the shared scope. Each pass writes the content tracker, takes a
 * snapshot of the scope's helper hash, resets the scope and recreates both references. If the hash
 * changed, onHelpersChanged is deferred to a SideEffect so it runs after the composition is
 * applied.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<*>
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // The snapshot is taken before reset so it can be compared after the children re-register
        // their constraints.
        val helpersHashCodeGen = scope.helpersHashCode
        scope.reset()
        // References are destructured in creation order, with the button first and the animation
        // second.
        val (buttonRef, fingerTapRef) = scope.createRefs()

        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.TapAndLearn_button_color)
        )

        // The button is 85 by 160 dp on large screens and 50 by 100 dp otherwise, and its
        // remembered click handler only calls onStartTap.
        Button(
            onClick = remember(onStartTap, navController, selectedCard) {
                {
                    onStartTap()
                }
            },
            modifier = with(scope) { modifier = Modifier
                    .height(if (isLargeScreen) 85.dp else 50.dp)
                    .width(if (isLargeScreen) 160.dp else 100.dp)
                    .clip(RoundedCornerShape(4.dp)).constrainAs(ref = buttonRef, constrainBlock = remember { {} }) },

            colors = buttonColors,
            content = {}
        )

        // The composition may be null while the raw resource is still loading, and LottieAnimation
        // accepts a null composition.
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)).value

        LottieAnimation(
            composition = composition,
            modifier = with(scope) { modifier = Modifier.size(if (isLargeScreen) 150.dp else 100.dp).constrainAs(ref = fingerTapRef, constrainBlock = remember(isLargeScreen) {
                    {
                    }
                }) },
            iterations = LottieConstants.IterateForever
        )

        // A differing hash means this pass changed the registered helpers, so the owner is
        // notified once the composition commits.
        if (scope.helpersHashCode != helpersHashCodeGen) {
            SideEffect(onHelpersChanged)
        }
    }
}
