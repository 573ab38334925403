/*
 * Lays out the other option: the same button styling, and while currentLottieIndexState holds 1, a
 * looping animation from the first composition. Rather than sending constraint snapshots, it
 * records scope.helpersHashCode before resetting and compares it after laying out. Only when the
 * two differ is onHelpersChanged scheduled as a SideEffect, so passes that leave helpers unchanged
 * do not call it.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

internal class ConstraintContentTen(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (String, String) -> Unit,
    private val isLargeScreen: Boolean,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentLottieIndexState: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        val contentTracker = contentTracker
        contentTracker.value = Unit
        // Read before reset so the final comparison uses the value the previous pass left.
        val hashCode = scope.helpersHashCode
        scope.reset()
        val refs = scope.createRefs()
        // The first ref places the button, the second the animation.
        val btnCntRes1 = refs.component1()
        val btnCntRes2 = refs.component2()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val smartCoinsAction = remember(onUserSelect, smartCoins) { SmartCoinsAction(onUserSelect,smartCoins) }
        // Remembered without keys, so each pass reuses one constraint object.
        val clipConstraint = remember { ConstrainNone }
        Button(
            onClick = smartCoinsAction,
            modifier = with(scope) { Modifier.constrainAs(btnCntRes1, clipConstraint) }
                .height(if (isLargeScreen) 90.dp else 50.dp)
                .width(if (isLargeScreen) 180.dp else 125.dp)
                .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp, vertical = 0.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.TriviaFun_button_color)),
            content = {
                ButtonContent(
                    isLargeScreen = isLargeScreen
                )
            }
        )
        var currentIndex = currentLottieIndexState.value
        // The animation for this button plays while the other option is the current one
        if (currentIndex == 1) {
            // The list needs at least one entry or this lookup throws.
            val composition = lottieCompositions[0]
            LottieAnimation(
                composition = composition.value,
                modifier = with(scope) {
                    Modifier.size(if (isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(btnCntRes2, remember (isLargeScreen){ LottieConstraint(isLargeScreen) })
                },
                iterations = LottieConstants.IterateForever
            )
        }
        // If the hash after this pass equals the one read before reset, no callback is scheduled.
        if (scope.helpersHashCode != hashCode) {
            val onHelpersChanged = onHelpersChanged
            // SideEffect runs the callback only after this composition commits.
            SideEffect(onHelpersChanged)
        }
    }
}
