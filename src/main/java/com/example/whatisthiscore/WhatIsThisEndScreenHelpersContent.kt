/*
 * Builds the contents of a ConstraintLayoutScope for the end screen. It always adds a sized,
 * rounded button anchored through one reference. When the all-done animation is the visible one,
 * it also adds a looping Lottie animation anchored through a second reference. Each composition
 * resets the scope and recreates both references before constraining anything. It then compares
 * the scope's helpers hash from before and after to decide whether to report a change. Every size
 * follows isLargeScreen, and the shared states passed in link this content to the measure side.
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
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.whatisthisscore.R

internal class WhatIsThisEndScreenHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (SmartCoinsState, UserHighScoreState) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int?>,
) {
    @Composable
    fun Content() {
        // The measure policy reads contentTracker, so this write ties each run of this content to
        // that policy's measurement.
        contentTracker.value = Unit
        // Captured before reset so the value from the previous composition can be compared with
        // the one built below.
        val oldHelpers = scope.helpersHashCode
        scope.reset()
        val (ref, ref2) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val action =
            remember(onUserSelect, smartCoins) {
                WhatIsThisEndScreenButtonAction(
                    onClick = onUserSelect,
                    coins = smartCoins,
                )
            }

        val anchor = remember {
            WhatIsThisEndScreenButtonAnchor
        }
        // The button is 160 by 70 dp on a large screen and 125 by 48 dp otherwise, both clipped to
        // 8 dp rounded corners.
        val buttonModifier =
            scope.run { Modifier.constrainAs(ref, anchor) }
                .width(width = if (isLargeScreen) 160.dp else 125.dp)
                .height(height = if (isLargeScreen) 70.dp else 48.dp)
                .clip(shape = RoundedCornerShape(8.dp))

        Button(
            onClick = action,
            modifier = buttonModifier,
            colors =
                ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.WhatIsThis_button_color),
                ),
            content =
                WhatIsThisEndScreenButtonLabel(
                    isLargeScreen = isLargeScreen,
                ),
        )

        // The "all done" animation is shown only while it is the visible one
        if (allDonePos != null) {
            val visibleIndex =
                whatIsThisEndScreenLottieIndex(
                    currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate,
                )
            if (
                visibleIndex == allDonePos
            ) {
                // allDonePos must be a valid index into lottieCompositions, otherwise this lookup
                // throws.
                val allDoneLottieComposition = lottieCompositions[allDonePos]
                val size =
                    if (isLargeScreen) {
                        200.dp
                    } else {
                        100.dp
                    }

                // Keyed on isLargeScreen, so the anchor is rebuilt only when the screen size class
                // flips.
                val allDoneAnchor =
                    remember(isLargeScreen) {
                        WhatIsThisEndScreenLottieLayout(
                            isLargeScreen = isLargeScreen,
                        )
                    }
                LottieAnimation(
                    composition = allDoneLottieComposition.value,
                    modifier =
                        scope.run {
                            Modifier.size(size = size)
                                .constrainAs(ref = ref2, constrain = allDoneAnchor)
                        },
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
        // Notify only when the set of helpers changed during this composition
        val updatedHelpers = scope.helpersHashCode
        if (updatedHelpers != oldHelpers) {
            // SideEffect defers the callback until this composition has been applied, and it is
            // scheduled only in compositions where the hash differed.
            SideEffect(onHelpersChanged)
        }
    }
}
