/*
 * Composes the same button and conditional looping animation as
 * FindTheDifferenceEndScreenConstraintLayout11, but with no composition source, channel or start
 * and end states. Instead it saves the scope's helper hash before reset and compares it after the
 * children are composed. If the hash differs, onHelpersChanged is scheduled as a side effect so
 * the constraints can be redone.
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

@Composable
internal fun FindTheDifferenceEndScreenConstraintLayout15(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,

    onUserSelect: (Int, Int) -> Unit,
    isLargeScreen: Boolean,
    allDonePos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    // Signals the measure policy that the content has recomposed.
    contentTracker.value = Unit
    // The hash is captured before reset() so the value from the previous pass can be compared with
    // the value produced once the children below have been composed.
    val helpersHashCode = scope.helpersHashCode
    scope.reset()

    // The two references are destructured, one for the button and one for the animation.
    val (button, lottie) = scope.createRefs()
    // onClick is remembered with onUserSelect and smartCoins as its keys, so a change in either
    // rebuilds the action.
    Button(
        onClick = remember(onUserSelect, smartCoins) { UserSelectAction(onUserSelect, smartCoins) },
        modifier = with(scope) { Modifier.constrainAs(button, ConstrainNoOp) }
            .height(if (isLargeScreen) 70.dp else 48.dp)
            .width(if (isLargeScreen) 160.dp else 125.dp)
            .clip(RoundedCornerShape(8.dp)),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.FindTheDifference_button_color)),
        content = ButtonContent(isLargeScreen),
    )
    // The animation is shown only when allDonePos is non-null and equals the visible index. That
    // index must be within lottieCompositions.
    if (allDonePos != null) {
        val idx = currentVisibleLottieIndexDelegate.value
        if (idx == allDonePos) {
            val composition = lottieCompositions[allDonePos]
            LottieAnimation(
                composition = composition.value,
                modifier = with(scope) {
                    // Size is 200.dp on large screens and 100.dp otherwise. The constraint is
                    // remembered with isLargeScreen as its key.
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottie, remember(isLargeScreen) { LottieConstraint(isLargeScreen) })
                },
                iterations = LottieConstants.IterateForever
            )
        }
    }
    // Helpers changed during this composition, so the constraints must be rebuilt.
    if (scope.helpersHashCode != helpersHashCode) {
        // onHelpersChanged runs only after this composition commits, and only when the hash
        // differs. For example, a saved hash h1 against a new hash h2 schedules it, while equal
        // hashes skip it.
        SideEffect(onHelpersChanged)
    }
}
