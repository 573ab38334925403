/*
 * Composes a constraint-layout pass with an option button and a looping Lottie animation that
 * appears only at the visible read position. Instead of publishing constraint snapshots, it
 * reports changes to the scope's helpers. invoke records the helpers hash, resets the scope and
 * builds both children. It then compares the hash again and, only if it differs, schedules
 * onHelpersChanged to run after the composition is applied.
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

import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.whatisthisscore.R

class ConstraintLayoutContent10(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Any?, Any?) -> Any?,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit

        // The hash is read before reset, because reset and the constraints built below can change
        // the value that is compared at the end.
        val latestHelpers = scope.helpersHashCode

        scope.reset()

        val (btOption, lottieAnim) = scope.createRefs()

        Button(
            onClick = remember(onUserSelect, smartCoins) {
                // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
                ButtonClick(onUserSelect,smartCoins) },
            modifier = with(scope) { Modifier.constrainAs(btOption, ButtonClick1) }
                .width(if(isLargeScreen == true) 160.dp else 125.dp)
                .height(if(isLargeScreen == true) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.WhatIsThis_button_color)),
            content = ButtonClick2(isLargeScreen)
        )

        // The animation is shown only when readPos is non-null and matches
        // currentVisibleLottieIndexState. readPos must be an index into lottieCompositions, and
        // Int.MAX_VALUE iterations keep the animation looping.
        readPos?.let {
            if (currentVisibleLottieIndexState.value == readPos) {
                com.airbnb.lottie.compose.LottieAnimation(
                    composition = lottieCompositions[readPos].value,
                    modifier = with(scope) {
                        // The animation is a 200 dp or 100 dp square depending on isLargeScreen.
                        // remember rebuilds the constraint block only when isLargeScreen changes.
                        Modifier.size(if(isLargeScreen == true) 200.dp else 100.dp).constrainAs(
                            lottieAnim, remember(
                                isLargeScreen
                            ) {
                                LottieConstraints2(
                                    isLargeScreen
                                )
                            })
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }

        // For example, a hash of 7 before and 7 after schedules nothing, while 7 before and 9
        // after runs onHelpersChanged once this composition is applied.
        if (scope.helpersHashCode != latestHelpers) {
            SideEffect(onHelpersChanged)
        }

    }
}
