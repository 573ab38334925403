/*
 * Content lambda for a ConstraintLayoutScope that draws a "next" button and, in some cases, a
 * looping Lottie animation. Each composition first writes contentTracker and notes the scope's
 * helpersHashCode. It then resets the scope and creates new refs, and finally compares the hash
 * again. If the hash changed, onHelpersChanged is scheduled as a SideEffect. The animation appears
 * only when playPos is set and equals currentVisibleLottieIndex.
 */
package com.meltalio.tapandlearnscore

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

internal class PlayEndLayout(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The write happens on every composition; Unit carries no data, only the fact that the
        // content ran.
        contentTracker.value = Unit
        // Read before reset so that any change made by this pass's constraints can be detected at
        // the end.
        val helperVersionOnStart = scope.helpersHashCode
        // Clears what the previous pass built, so createRefs and the constraints below start from
        // an empty scope.
        scope.reset()
        val (nextButton, playEndLottie) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        Button(
            onClick = remember(onUserSelect, smartCoins) { PlaySelectAction(onUserSelect, smartCoins) },
            modifier = with(scope) {
                // Large screens get a 70 by 160 dp button and others get 48 by 125 dp, with the
                // corners clipped at 8 dp.
                Modifier
                    .constrainAs(nextButton, PlayButtonConstraintBlock)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.TapAndLearn_button_color)
            ),
            content = { PlayButtonContent(isLargeScreen) }
        )

        // Example: with playPos 2 and visible index 2, lottieCompositions[2] loops; with visible
        // index 1, nothing is drawn. Because the index is read from state, the content recomposes
        // when the visible index changes. The position must be a valid index into
        // lottieCompositions.
        playPos?.let { position ->
            val currentIndex = currentVisibleLottieIndex.value
            if (position == currentIndex) {
                LottieAnimation(
                    composition = lottieCompositions[position].value,
                    modifier = with(scope) {
                        // The constraint object is kept across recompositions and rebuilt only
                        // when isLargeScreen flips; the animation is 200 dp on large screens and
                        // 100 dp otherwise.
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(playEndLottie, remember(isLargeScreen) { PlayLottieConstraint(isLargeScreen) })
                    },
                    iterations = LottieConstants.IterateForever
                )
            }
        }

        // The callback runs only when this pass changed the helper hash, and SideEffect defers it
        // until composition has been applied.
        if (scope.helpersHashCode != helperVersionOnStart) {
            SideEffect(onHelpersChanged)
        }
    }
}
