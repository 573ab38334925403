/*
 * Composes the same rounded button and conditionally shown looping Lottie animation as the
 * constraint content variant, but it has no side effect built from start, end and channel; instead
 * it watches the scope's helpers hash. The hash is captured before the scope is reset and compared
 * after all children are declared. Only when the hash changed is onHelpersChanged scheduled to run
 * after the composition commits. Writing contentTracker on each pass ties recomposition to the
 * measure policy that reads it.
 */
package com.meltalio.counttheobjectscore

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

internal class CountTheObjectsHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: Function2<String, Int, Unit>,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        // Writing the tracker invalidates its readers, i.e. the measure policy.
        contentTracker.value = Unit

        // The hash is read before reset, since the comparison at the end needs the value from
        // before this pass rebuilt the scope.
        val oldHashCode = scope.helpersHashCode
        scope.reset()
        val (createRef, createRef2) = scope.createRefs()
        run {
            // Keyed on onUserSelect and smartCoins, so a change to either builds a new
            // action.
            val onClick = remember(onUserSelect, smartCoins) {
                UserSelectAction(
                    onUserSelect = onUserSelect,
                    smartCoins = smartCoins
                )
            }

            // Large screens get a 160 by 70 dp button and a 200 dp animation; other screens get
            // 125 by 48 dp and 100 dp.
            Button(
                onClick = onClick,
                modifier = with(scope) { Modifier.constrainAs(createRef) { } }
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.CountTheObjects_button_color)
                ),
                content = ButtonContent(isLargeScreen)
            )
        }
        // For allDonePos 2 and visible index 1, nothing is drawn and the second ref gets no
        // constraints; when they match, allDonePos must index into lottieCompositions.
        if (allDonePos != null) {
            val visibleIndex = currentVisibleLottieIndexDelegate.value
            if (visibleIndex == allDonePos) {
                val composition = lottieCompositions[allDonePos].value

                val constraintBlock = remember(isLargeScreen) {
                    LottieConstraintBlock(isLargeScreen = isLargeScreen)
                }
                LottieAnimation(
                    composition = composition,
                    modifier = with(scope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(createRef2, constraintBlock)
                    },
                    // Loop the animation forever
                    iterations = Int.MAX_VALUE
                )
            }
        }

        // Helpers changed during this composition, so the constraints must be rebuilt.
        if (oldHashCode != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
