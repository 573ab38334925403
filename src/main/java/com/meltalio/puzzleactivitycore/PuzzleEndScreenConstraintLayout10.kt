/*
 * Composes the same end-screen button and looping Lottie animation as the channel-based layout,
 * but it reports changes to constraint helpers instead of sending constraint sets. The helpers
 * hash is read before the scope is reset and compared once all children are placed.
 * onHelpersChanged is scheduled through SideEffect only when the two values differ, so passes that
 * leave the hash unchanged trigger no callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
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

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

@Composable
internal fun PuzzleEndScreenConstraintLayout(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    onUserSelect: (PuzzleAction, Map<out Any, Any?>?) -> Unit,
    isLargeScreen: Boolean,
    readPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int>,
) {
    contentTracker.value = Unit
    // Read before reset so the final comparison is made against the value from before this pass.
    val helpersHashCode = scope.helpersHashCode
    scope.reset()
    with(scope) {
        val (buttonmain, walkar) = createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onUserSelect = remember(onUserSelect, smartCoins) {
            PuzzleEndScreenButtonClick(onUserSelect, smartCoins)
        }
        // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, with corners
        // clipped at 8 dp.
        Button(
            onUserSelect,
            Modifier.constrainAs(buttonmain, ButtonConstrainBlock)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(com.meltalio.puzzlescore.R.color.Puzzle_button_color)
            ),
            content = PuzzleEndScreenButtonContent(isLargeScreen)
        )
        // The animation is shown only when readPos is non-null and matches the visible index. For
        // example, readPos 0 with visible index 0 shows the first composition.
        readPos?.let {
            if (currentVisibleLottieIndexDelegate.value == it) {
                // readPos must index into lottieCompositions. The value may be null until the
                // composition has loaded.
                val raw = lottieCompositions[readPos].value
                LottieAnimation(
                    composition = raw,
                    modifier = Modifier
                        .size(
                            if (isLargeScreen) {
                                200.dp
                            } else {
                                100.dp
                            }
                        )
                        .constrainAs(
                            walkar,
                            remember(isLargeScreen) { PuzzleEndScreenLottieConstrain(isLargeScreen) }
                        ),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    }
    // Helpers (guidelines, barriers, chains) changed during this composition
    if (scope.helpersHashCode != helpersHashCode) {
        // Runs after the composition commits, not during the composable body.
        SideEffect(onHelpersChanged)
    }
}
