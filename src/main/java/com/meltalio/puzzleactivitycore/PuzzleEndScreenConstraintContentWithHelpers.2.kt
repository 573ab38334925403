/*
 * Composes the secondary button and, when readPos equals the visible index, a looping Lottie
 * animation, rebuilding constraint references each run. Unlike the play variant it publishes no
 * constraint set. Instead it compares the scope's helpersHashCode taken before reset with the
 * value after building and schedules onHelpersChanged only when they differ.
 */
package com.meltalio.puzzleactivitycore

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
import com.meltalio.puzzlescore.R

@Composable
fun PuzzleEndScreenConstraintContentWithHelpers(
    contentTracker: MutableState<Unit>, // recomposition tracker for content
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    onUserSelect: (Int, Int) -> Unit,
    isLargeScreen: Boolean,
    readPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: MutableState<Int>,
) {
    contentTracker.value = Unit
    // Captured before reset so the check at the end compares against the previous composition's
    // helpers.
    val prevIds = scope.helpersHashCode

    scope.reset()

    // primaryLottieRef is constrained only when the animation is shown.
    val (secondaryButton, primaryLottieRef) = scope.createRefs()

    // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
    val onClick = remember(onUserSelect, smartCoins) {
        SecondaryButtonClickAction(
            onUserSelect,
            smartCoins
        )
    }

    Button(onClick = onClick,
        modifier = with(scope) {
            // A large screen gives 160 by 70 dp, otherwise 125 by 48 dp, clipped to 8 dp rounded
            // corners after constraining.
            Modifier
                .constrainAs(
                    secondaryButton,
                ) {
                    SecondaryButtonConstraintBlock()
                }
                .width(width = if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp))
        },
        colors = ButtonDefaults.buttonColors(colorResource(id = R.color.Puzzle_button_color))
    ) {
        SecondaryButtonLabel(isLargeScreen)
    }
    // A null readPos draws nothing; a non-null one must be a valid index into lottieCompositions.
    readPos?.let {
        if (currentVisibleLottieIndex.value == readPos) {
            val lottieComposition =
                lottieCompositions[readPos].value
            // Loops indefinitely while shown, at 200 dp on large screens and 100 dp otherwise; a
            // null composition is accepted while loading.
            LottieAnimation(
                composition = lottieComposition, // LottieComposition
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(primaryLottieRef) {
                            SecondaryLottieConstraintBlock(isLargeScreen)
                        }
                },
                iterations = Int.MAX_VALUE,
            )
        }
    }

    // Report back when the helpers changed during this composition.
    if (scope.helpersHashCode != prevIds) {
        // SideEffect is called only on runs where the hash changed, so onHelpersChanged fires
        // after that composition is applied rather than on every recomposition.
        SideEffect(onHelpersChanged)
    }
}
