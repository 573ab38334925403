/*
 * Composes the same restart button and index-2 Lottie animation as the end screen's constraint
 * content, but watches ConstraintLayout helpers instead of feeding a constraint-set channel. It
 * reads the scope's helper hash before resetting, declares the children, and compares the hash
 * afterwards. A change schedules onHelpersChanged through SideEffect, so the callback runs after
 * the composition is applied rather than during it. contentTracker is written first, tying each
 * pass to the measure policy that reads it.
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

class TriviaFunEndScreenHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Boolean, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentLottieIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset so the check at the end compares against what the previous pass left
        // in the scope.
        val initialHelpersHashCode = scope.helpersHashCode
        scope.reset()
        val (restartButton, lottieAnim) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onClick = remember(onUserSelect, smartCoins) {
            TriviaFunEndScreenUserSelectAction(onUserSelect, smartCoins)
        }

        Button(
            onClick = onClick,
            modifier = with(scope) { Modifier.constrainAs(restartButton, TriviaFunEndScreenConstrainNone) }
                .width(if (isLargeScreen) 180.dp else 120.dp)
                .height(if (isLargeScreen) 90.dp else 50.dp)
                .padding(vertical = if (isLargeScreen) 4.dp else 2.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.TriviaFun_button_color)
            ),
            content = {
                TriviaFunEndScreenButtonContent(isLargeScreen = isLargeScreen)
            }
        )

        if (currentLottieIndex.value == 2) {
            // Index 2 is read from lottieCompositions, so the list needs at least three entries
            // whenever this branch runs.
            val comp2 = lottieCompositions[2].value
            LottieAnimation(
                comp2,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(lottieAnim, remember(isLargeScreen) { TriviaFunEndScreenLottieConstraint(isLargeScreen) })
                },
                iterations = Int.MAX_VALUE
            )
        }

        // Equal hashes schedule nothing; only a change in the helpers declared this pass triggers
        // the callback.
        if (scope.helpersHashCode != initialHelpersHashCode) {
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
