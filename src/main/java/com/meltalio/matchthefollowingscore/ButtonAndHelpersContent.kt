/*
 * Draws a rounded button that passes smartCoins to onUserSelect, plus a looping Lottie animation
 * when readPos equals the currently visible index, all placed inside the given ConstraintLayout
 * scope. Each invocation marks contentTracker, resets the scope and creates fresh references, so
 * it has to run as that scope's content on every recomposition. The scope's helpers hash is read
 * before and after the children are composed, and a difference schedules onHelpersChanged.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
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
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.matchthefollowingscore.R

internal class ButtonAndHelpersContent(
    private val contentTracker: MutableState<Any?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int?, Any?) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset and before any child is composed, so the check at the end can tell
        // whether this pass changed the helpers.
        val previousHelpersHashCode = scope.helpersHashCode
        // Must come before createRefs, so the references created below belong to this pass.
        scope.reset()
        // One reference for the button and one for the animation.
        val (_Button, _Lottie_composition_Animation) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val playAction: Function0<Unit> = remember(onUserSelect, smartCoins) {
            { onUserSelect(smartCoins, null) }
        }
        val animateCoin: ConstrainScope.() -> Unit = remember {
            {}
        }
        // Large screens get a 160 by 70 dp button, others 125 by 48 dp, with corners clipped to 8
        // dp.
        Button(
            onClick = playAction,
            modifier = with(scope) { Modifier.constrainAs(_Button, animateCoin) }
                .width(width = if (isLargeScreen) 160.dp else 125.dp)
                .height(height = if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp))
            ,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.MatchTheFollowing_button_color)
            )
        ) {
            ButtonContentLabel(isLargeScreen)
        }
        // For example, readPos 2 with visible index 2 draws lottieCompositions[2], while visible
        // index 3 draws nothing.
        if (readPos != null) {
            val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
            if (currentVisibleLottieIndex == readPos) {
                // readPos must be a valid index into lottieCompositions, or this lookup throws.
                val composition = lottieCompositions[readPos]
                val animationConstraints: ConstrainScope.() -> Unit = remember(isLargeScreen) {
                    {}
                }
                // Sized 200 dp on large screens and 100 dp otherwise; Int.MAX_VALUE iterations
                // keep it looping.
                LottieAnimation(
                    composition = composition.value,
                    modifier = with(scope) {
                        Modifier.size(size = if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(_Lottie_composition_Animation, animationConstraints)
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }
        // SideEffect defers onHelpersChanged until this composition is applied, rather than
        // calling it during composition.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
