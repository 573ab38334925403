/*
 * Composes the start screen's button and a looping avatar animation inside a ConstraintLayout
 * scope, sizing both by screen class and placing the button by orientation. Each composition first
 * writes contentTracker, the state StartCardsMeasurePolicy reads while measuring. It then resets
 * the scope and declares the references and constraints again. Finally it compares the scope's
 * helper hash from before and after, and reports a change through onHelpersChanged.
 */
package com.meltalio.funwithwordscore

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
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.funwithwordsscore.R

@Composable
private fun StartCardsConstraintContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    onStartTap: () -> Unit,
    navController: NavController,
    selectedCard: MutableState<WordGameCard?>
) {
    contentTracker.value = Unit
    // Taken before reset so the value at the end shows whether this pass changed the helper
    // declarations.
    val helpersHash1 = scope.helpersHashCode
    // Clears what the previous composition recorded in the scope before references and constraints
    // are declared again.
    scope.reset()
    with(scope) {
        val (buttonCard, avatarRef) = createRefs()
        val buttonColor = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color)
        )

        // Large screens get an 85 by 160 dp button, others 50 by 100 dp; the 4 dp rounded clip
        // applies to both.
        val myButton = Modifier
            .height(
                height = if (isLargeScreen) {
                    85.dp
                } else {
                    50.dp
                }
            )
            .width(
                width = if (isLargeScreen) {
                    160.dp
                } else {
                    100.dp
                }
            )
            .clip(
                shape = RoundedCornerShape(4.dp),
            )
            .constrainAs(buttonCard) {
                // Portrait centers the button in the parent. Landscape centers it on the line of
                // the parent's absolute right edge, still centered vertically.
                if (isPortrait) {
                    centerVerticallyTo(parent)
                    centerHorizontallyTo(parent)
                } else {
                    centerAround(parent.absoluteRight)
                    centerVerticallyTo(parent)
                }
            }

        val startCardClick: () -> Unit = StartCardClick(
            onStartTap = onStartTap, navController = navController, selectedCard = selectedCard
        )
        Button(
            onClick = startCardClick,
            modifier = myButton,
            colors = buttonColor,
            content = CardLabel(isLargeScreen = isLargeScreen)
        )

        // The composition is null until loading finishes; LottieAnimation receives it as is, and
        // IterateForever loops it once it is available.
        val animationComposition: LottieComposition? by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.avatar_click)
        )
        LottieAnimation(
            composition = animationComposition,
            modifier = Modifier
                .size(size = if (isLargeScreen) 150.dp else 100.dp)
                .constrainAs(avatarRef) {
                    // The avatar sits at the parent's bottom-end corner, with a 24 dp end margin
                    // on large screens and 16 dp otherwise.
                    if (isLargeScreen) {
                        end.linkTo(parent.end, margin = 24.dp)
                    } else {
                        end.linkTo(parent.end, margin = 16.dp)
                    }
                    bottom.linkTo(parent.bottom)
                },
            iterations = LottieConstants.IterateForever,
        )
        val helpersHash2 = scope.helpersHashCode
        // SideEffect defers the callback until the composition is applied, so a discarded pass
        // never reports a change.
        if (helpersHash2 != helpersHash1) {
            SideEffect { onHelpersChanged() }
        }
    }
}
