/*
 * Builds the composable content of a ConstraintLayout scope holding a Material start button and a
 * looping Lottie avatar, each constrained through the shared scope. Each composition first writes
 * contentTracker and records the scope's helper hash. It then resets the scope, creates two
 * references and lays out both children against them. Finally it compares the helper hash and runs
 * onHelpersChanged only when this composition altered the helpers.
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.whatisthisscore.R

class HelpersLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<@JvmSuppressWildcards Pair<Int, Any>?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker on every composition invalidates any measure pass that reads it, so
        // layout reruns when this content recomposes.
        contentTracker.value = Unit
        // Captured before reset and before any child is constrained, so the comparison at the end
        // reflects only what this composition did.
        val startHelpersHashCode = scope.helpersHashCode
        // Clearing the scope before createRefs lets each recomposition hand out its references
        // afresh instead of accumulating new ones.
        scope.reset()
        // Destructuring takes exactly two references, in order: the first for the button, the
        // second for the avatar.
        val (startButton, avatar) = scope.createRefs()
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.WhatIsThis_button_color)
        )
        val buttonContent: @Composable RowScope.() -> Unit = {
            HelpersStartButtonContent(isLargeScreen = isLargeScreen)
        }
        // Large screens get a 160 by 85 dp button and others 100 by 50 dp; corners are clipped to
        // 4 dp in both cases.
        val buttonModifier = with(scope) {
            Modifier
                .height(if (isLargeScreen) 85.dp else 50.dp)
                .width(if (isLargeScreen) 160.dp else 100.dp)
                .clip(RoundedCornerShape(4.dp))
                .constrainAs(startButton, HelpersStartButtonConstraints)
        }
        // Keyed on the three captured values, so the same click handler instance is reused until
        // one of them changes.
        val buttonOnClick = androidx.compose.runtime.remember(
            onStartTap,
            navController,
            selectedCard
        ) {
            HelpersStartButtonClick(onStartTap, navController, selectedCard)
        }
        Button(
            onClick = buttonOnClick,
            modifier = buttonModifier,
            colors = buttonColors,
            content = buttonContent
        )
        val avatarComposition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.avatar_click))
        // Iterations of Int.MAX_VALUE make the avatar animation repeat for as long as it stays on
        // screen.
        LottieAnimation(
            composition = avatarComposition,
            modifier = with(scope) {
                // The avatar is 150 dp square on large screens and 100 dp otherwise; its
                // constraints object is remembered per isLargeScreen value.
                Modifier.size(if (isLargeScreen) 150.dp else 100.dp).constrainAs(
                    avatar,
                    androidx.compose.runtime.remember(isLargeScreen) { HelpersAvatarConstraints(isLargeScreen) }
                )
            },
            iterations = Int.MAX_VALUE
        )
        // Notify only when this composition changed the set of helpers.
        if (scope.helpersHashCode != startHelpersHashCode) {
            // SideEffect runs after the composition is applied, so the callback sees the committed
            // helper state.
            SideEffect(onHelpersChanged)
        }
    }
}
