/*
 * Composable content for the start screen's constraint layout: a start button and a looping avatar
 * animation, each placed through the layout scope. Each invocation writes the shared content
 * tracker, records the scope's helper hash, resets the scope and creates references again. After
 * the children are composed, the hash is compared with the recorded one, and onHelpersChanged is
 * called from a side effect when they differ. Constraint and click objects are remembered so
 * recompositions reuse them.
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
import androidx.compose.runtime.getValue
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
import com.meltalio.whatisthisscore.R

internal class StartScreenLayoutWithHelpers(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<WhatIsThisCard?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Captured before reset so that this pass's helpers can be compared with the previous
        // pass's.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (button, avatar) = scope.createRefs()

        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.WhatIsThis_button_color)
        )

        // ✅ constrain params so we don't create a new lambda each recomposition
        val buttonConstraint = remember {
            WhatIsThisStartScreenButtonConstraint
        }
        // Rebuilt only when one of its three keys changes.
        val onStartClick = remember(onStartTap, navController, selectedCard) {
            WhatIsThisStartScreenStartAction(onStartTap, navController, selectedCard)
        }

        // Here the corner radius also depends on screen size, 12 dp on large screens and 8 dp
        // otherwise, and with(scope) supplies constrainAs from the layout scope.
        Button(
            onClick = onStartClick,
            modifier = Modifier
                .height(if (isLargeScreen) 85.dp else 50.dp)
                .width(if (isLargeScreen) 160.dp else 100.dp)
                .clip(RoundedCornerShape(if (isLargeScreen) 12.dp else 8.dp))
                .then(with(scope) { Modifier.constrainAs(button, buttonConstraint) }),
            colors = buttonColors,
            content = WhatIsThisStartScreenButtonContent(isLargeScreen = isLargeScreen)
        )

        val avatarComposition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.avatar_click)
        )
        // Rebuilt when isLargeScreen changes, since the avatar constraint takes it as input.
        val avatarConstraint = remember(isLargeScreen) {
            WhatIsThisStartScreenAvatarConstraint(isLargeScreen)
        }

        LottieAnimation(
            composition = avatarComposition,
            modifier = Modifier
                .size(if (isLargeScreen) 150.dp else 100.dp)
                .then(with(scope) { Modifier.constrainAs(avatar, avatarConstraint) }),
            iterations = LottieConstants.IterateForever
        )

        // Equal hashes skip the callback, so the callback runs only on passes that changed the
        // helpers.
        if (scope.helpersHashCode != helpersHashCode) {
            // Deferred so the callback runs after this composition is applied rather than during
            // it.
            SideEffect { onHelpersChanged() }
        }
    }
}
