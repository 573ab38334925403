/*
 * Composes a start button and a looping Lottie animation inside a ConstraintLayoutScope, sizing
 * both by isLargeScreen. Each pass writes the content tracker, clears the scope, creates two refs
 * and constrains each child to one of them. The scope's helpers hash is read before the children
 * are laid out and again after them. onHelpersChanged is scheduled only when the two hashes
 * differ.
 */
package com.meltalio.imagesequencingcore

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
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.sequencingscore.R

private class HelpersContentSlot(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<AnimationEvent>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker ties this composition to any measure pass that reads the same state.
        contentTracker.value = Unit
        // Helpers hash before this pass, compared after the content is laid out
        val initialCounts = scope.helpersHashCode
        // Clears the scope so the two refs and their constraints are rebuilt fresh on every pass.
        scope.reset()
        val (startButton, lottie) = scope.createRefs()
        Button(
            onClick = remember(onStartTap, navController, selectedCard) {
                HelpersButtonClick(onStartTap, navController, selectedCard)
            },
            modifier = with(scope) { Modifier
                    .height(if (isLargeScreen) 85.dp else 50.dp)
                    .width(if (isLargeScreen) 160.dp else 100.dp)
                    .clip(
                        RoundedCornerShape(4.dp)
                    ).constrainAs(ref = startButton, constrain = HelpersButtonConstraints) },
            colors = ButtonDefaults.buttonColors(
                colorResource(id = R.color.ImageSequencing_button_color)
            ),
            content = HelpersButtonContent(isLargeScreen)
        )
        val composition = com.airbnb.lottie.compose.rememberLottieComposition(
            spec = com.airbnb.lottie.compose.LottieCompositionSpec.RawRes(
                R.raw.avatar_click
            )
        ).value
        // The animation is 150 dp square on large screens and 100 dp otherwise. Its constraint
        // lambda is rebuilt only when isLargeScreen changes.
        com.airbnb.lottie.compose.LottieAnimation(
            composition = composition,
            modifier = with(scope) { Modifier
                    .size(if (isLargeScreen) 150.dp else 100.dp).constrainAs(ref = lottie, constrain = remember(isLargeScreen) { HelpersLottieConstraints(isLargeScreen) }) },
            iterations = LottieConstants.IterateForever
        )
        if (scope.helpersHashCode != initialCounts) {
            // SideEffect runs onHelpersChanged after this composition is applied, not while it is
            // running.
            SideEffect(onHelpersChanged)
        }
    }
}
