/*
 * Composable body for a ConstraintLayout that declares a read button and, at the visible position,
 * a looping Lottie animation. Before resetting the scope it notes the helpers hash. It compares
 * that with the hash after the new declarations and, only on a difference, schedules
 * onHelpersChanged as a SideEffect.
 */
package com.meltalio.fillintheblankscore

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

private class ConstraintLayoutReadContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (ReadButtonUserAction, Any) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Read before reset so it can be compared with the hash that the new declarations produce.
        val oldHelpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (read, read_lottie) = scope.createRefs()
            // Keyed on onUserSelect and smartCoins, so a new value of either builds a new action.
            val readClick = remember(onUserSelect, smartCoins) {
                ReadButtonClickAction(onUserSelect = onUserSelect, smartCoins = smartCoins)
            }
            // Button size follows isLargeScreen: 160 by 70 dp on large screens, otherwise 125 by
            // 48 dp.
            Button(
                onClick = readClick,
                modifier = Modifier
                    .constrainAs(read, ReadButtonConstrainBlock)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = R.color.FillInTheBlanks_button_color
                    )
                ),
                content = ReadButtonLabelContent(isLargeScreen)
            )
            // Shown only for a non-null readPos equal to the visible index, such as 1 and 1. A
            // mismatch such as 1 and 0, or a null readPos, draws nothing.
            readPos?.takeIf {
                readPos == currentVisibleLottieIndexDelegate.value
            }?.let {
                // The composition is null until the Lottie result loads. readPos must be within
                // the bounds of lottieCompositions.
                LottieAnimation(
                    composition = lottieCompositions[readPos].value,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(
                            read_lottie,
                            remember(isLargeScreen) {
                                ReadLottieConstrainBlock(
                                    isLargeScreen
                                )
                            }
                        ),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        // Equal hashes schedule nothing; a change in the declared helpers triggers the callback
        // after this composition is applied.
        if (scope.helpersHashCode != oldHelpersHashCode) {
            // The helpers changed during this composition
            SideEffect(onHelpersChanged)
        }
    }
}
