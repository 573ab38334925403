/*
 * Builds the end-screen button and a looping Lottie animation, and instead of capturing constraint
 * sets, it watches the scope's helper hash. The hash is read before the scope is reset and
 * compared after all children are placed. Only when the hash differs does it schedule
 * onHelpersChanged to run after the composition is applied.
 */
package com.meltalio.findthedifferencecore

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
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.findthedifferencescore.R

// Content of the ConstraintLayout inside FindTheDifferenceEndScreen: a button plus an optional Lottie animation
internal class FindTheDifferenceEndScreenInlinedConstraintLayout10(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (String, String) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit

        // The hash is read before reset, so the check below compares the previous pass's helpers
        // with this pass's.
        val helpersHashCode = scope.helpersHashCode
        
        // Clears the scope so that refs and constraints are rebuilt from scratch on this pass.
        scope.reset()
        
        val (buttonRef, lottieRef) = scope.createRefs()
        
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val childActions = remember(onUserSelect, smartCoins) {
            userSelectAction(
                onUserSelect = onUserSelect,
                smartCoinCount = smartCoins,
            )
        }
        
        // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise.
        Button(
            onClick = childActions, 
            modifier = with(scope) {
                    Modifier.constrainAs(buttonRef, FindTheDifferenceEndScreenButtonConstraints)
                }
                .width(
                    if (isLargeScreen) 160.dp else 125.dp
                )
                .height(
                    if (isLargeScreen) 70.dp else 48.dp
                )
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(colorResource(id = R.color.FindTheDifference_button_color)),
            content = {
                buttonContent(
                    isLargeScreen = isLargeScreen
                )
            }
        )

        // A null readPos never shows the animation, and readPos 1 shows it only while
        // currentVisibleLottieIndex is 1.
        if (
            readPos != null
            && currentVisibleLottieIndex.value == readPos
        ) {
            val lottieConstraints = remember(isLargeScreen) {
                lottieSizeConstraints(isLargeScreen)
            }
            // readPos must be a valid index into lottieCompositions, otherwise this lookup throws.
            LottieAnimation(
                composition = lottieCompositions[readPos].value,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottieRef, lottieConstraints)
                },
                iterations = LottieConstants.IterateForever
            )
        }
        
        // An equal hash adds no SideEffect, so onHelpersChanged is called only on passes where the
        // helpers changed.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until the composition succeeds, so it never runs for
            // a discarded pass.
            SideEffect(onHelpersChanged)
        }
    }
}
