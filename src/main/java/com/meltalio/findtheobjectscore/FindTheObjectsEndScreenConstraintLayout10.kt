/*
 * Builds one pass of the same end screen content, with a sized, rounded action button and a
 * looping Lottie animation shown only when readPos matches the visible index. Unlike a
 * snapshotting version, it does not copy the constraints itself. Instead, it records
 * scope.helpersHashCode before reset and compares it after the button and animation have declared
 * their constraints. Only when the two values differ does it schedule onHelpersChanged, which then
 * runs after the pass is applied.
 */
package com.meltalio.findtheobjectscore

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
import com.meltalio.findtheobject.R

internal class FindTheObjectsEndScreenConstraintLayout10(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Any?, Any?) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val visibleLottieIndexState: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        contentTracker.value = Unit
        // The value is read before reset so that the comparison at the end sees what the previous
        // pass left behind.
        val previousHelpers = scope.helpersHashCode
        scope.reset()
        val (next, lottie) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val selectSmartCoinLife = remember(onUserSelect, smartCoins) {
            // The action is rebuilt whenever onUserSelect or smartCoins changes.
            userSelectAction2(onUserSelect, smartCoins)
        }
        Button(
            onClick = selectSmartCoinLife,
            modifier = with(scope) {
                // With no keys, the button's constraint block is created once and then reused.
                Modifier.constrainAs(next, remember { buttonConstraints2() })
            }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.FindTheObjects_button_color)
            ),
            content = buttonLabel2(isLargeScreen)
        )

        // A null readPos skips the animation entirely. Otherwise, readPos must be a valid index
        // into lottieCompositions.
        if (readPos != null) {
            val visibleIndex = visibleLottieIndex(visibleLottieIndexState)
            // For example, with readPos 1 and a visible index of 1, the animation for
            // lottieCompositions[1] is drawn, and with any other index nothing is drawn.
            if (visibleIndex == readPos) {
                LottieAnimation(
                    composition = lottieCompositions[readPos].value,
                    modifier = with(scope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(
                                lottie,
                                remember(isLargeScreen) { largeScreenConstraints2(isLargeScreen) }
                            )
                    },
                    iterations = LottieConstants.IterateForever,
                )
            }
        }

        // If this pass declared helpers with the same hash as before, the callback is skipped. A
        // different hash schedules it to run once after the pass is applied.
        if (scope.helpersHashCode != previousHelpers) {
            SideEffect(onHelpersChanged)
        }
    }
}
