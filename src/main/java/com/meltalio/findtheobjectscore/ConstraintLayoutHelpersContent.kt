/*
 * Builds the same button and conditional Lottie animation as ConstraintLayoutContent, but it has
 * no composition source or channel. Instead it records scope.helpersHashCode before resetting the
 * scope and compares it with the value after the children have been built. If the value changed,
 * onHelpersChanged is scheduled as a side effect, so the caller learns about changed helpers only
 * after the composition is applied.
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

class ConstraintLayoutHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (String, String?) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        with(scope) {
            // The hash is read before reset, so the comparison below is against what the previous
            // pass left.
            val helpersHashCode = scope.helpersHashCode
            reset()
            val (button, lottie) = createRefs()
            // The handler is rebuilt only when onUserSelect or smartCoins changes.
            val smartCoinsClick = remember(onUserSelect, smartCoins) {
                SmartCoinsClick(onUserSelect, smartCoins)
            }
            Button(
                onClick = smartCoinsClick,
                modifier = Modifier
                    .constrainAs(button, ClearSelection)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.FindTheObjects_button_color)
                ),
                content = { ButtonContent(isLargeScreen = isLargeScreen) }
            )

            // The animation needs a non-null allDonePos that equals the visible index, and it must
            // be a valid index into lottieCompositions.
            if (allDonePos != null) {
                val lottieIndex = visibleLottieIndex(currentVisibleLottieIndexDelegate)
                if (allDonePos == lottieIndex){
                    val composition by lottieCompositions[allDonePos]
                    val lottieModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                    // The block is remembered per isLargeScreen, so the same instance is reused
                    // until the size class changes.
                    val sizeChange = remember (isLargeScreen) { SizeChange(isLargeScreen) }
                    LottieAnimation(
                        composition = composition,
                        modifier = lottieModifier.constrainAs(lottie, sizeChange),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }

            // A pass that creates the same helpers as the previous one ends with the same hash and
            // schedules nothing.
            if (scope.helpersHashCode != helpersHashCode) {
                // The callback is deferred to after the composition is applied, not run during
                // composition.
                SideEffect(onHelpersChanged)
            }
        }
    }
}
