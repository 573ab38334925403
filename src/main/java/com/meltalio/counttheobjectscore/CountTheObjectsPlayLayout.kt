/*
 * Composable content for a ConstraintLayout scope. It draws a select button, and also a looping
 * Lottie animation when playPos matches the currently visible Lottie index. Each pass writes the
 * content tracker, reads the scope's helpers hash, resets the scope and creates fresh refs before
 * any child is declared. Pressing the button calls onUserSelect with set id 0 and the coin count
 * of this pass. If declaring children changed the helpers hash, onHelpersChanged runs as a side
 * effect once the composition is applied.
 */
package com.meltalio.counttheobjectscore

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

class CountTheObjectsPlayLayout(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (setId: Int, smartCoins: Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Read before reset so it can be compared with the hash left after this pass declares its
        // children.
        val helpersHash = scope.helpersHashCode
        scope.reset()
        // These refs come after the reset. The first is bound to the button and the second to the
        // animation.
        val (callButton, questionGif) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins. A changed smartCoins rebuilds the action, so
        // the current count is passed.
        val selectAction =
            remember(onUserSelect, smartCoins) { CountTheObjectsSelectAction(onUserSelect, smartCoins) }
        // Size follows screen class: 160 by 70 dp on large screens, otherwise 125 by 48 dp.
        Button(
            onClick = selectAction,
            modifier = with(scope) { Modifier.constrainAs(callButton, CountTheObjectsNoConstraint) }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.CountTheObjects_button_color),
            ),
            content = CountTheObjectsButtonLabel(isLargeScreen = isLargeScreen),
        )
        // A null playPos shows no animation. For example, playPos 2 with visible index 2 shows
        // lottieCompositions[2], and visible index 3 shows nothing.
        playPos?.let { index ->
            val currentIndex = currentVisibleLottieIndexDelegate.value
            if (currentIndex == index) {
                // Indexes the list directly, so a matching playPos must lie within
                // lottieCompositions.
                val composition = lottieCompositions[index].value
                LottieAnimation(
                    composition = composition,
                    modifier = with(scope) {
                        // The constraint object is remembered per isLargeScreen, so one instance
                        // is reused until the flag changes.
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(
                                questionGif,
                                remember(
                                    key1 = isLargeScreen,
                                ) { CountTheObjectsLottieConstraint(isLargeScreen) },
                            )
                    },
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
        // A differing hash means this pass changed the scope's helpers, so the owner is told after
        // the changes are applied.
        if (helpersHash != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
