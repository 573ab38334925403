/*
 * Composes the end screen's play option inside a ConstraintLayout scope: a button that runs the
 * play selection action, and a looping Lottie animation shown only while its position is the
 * visible index. Each pass clears the scope, creates new references and attaches their
 * constraints. If the helper hash changed during the pass, onHelpersChanged is called after
 * composition commits.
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
import com.meltalio.tapandlearnscore.R

@Composable
internal fun TapAndLearnEndScreenPlayLayout(
    contentTracker: MutableState<Any>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    onUserSelect: (Int, Int) -> Unit,
    isLargeScreen: Boolean,
    playPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    visibleLottieIndexState: MutableState<Int>
) {
    // Writing the tracker marks this content as recomposed for whatever reads that state during
    // measurement.
    contentTracker.value = Unit
    // Read before reset so the check at the end can tell whether the helper declarations changed
    // during this pass.
    val helpersHashC = scope.helpersHashCode
    scope.reset()
    val (play, playL) = scope.createRefs()
    // Keyed on both inputs, so the click lambda is rebuilt only when the callback or the coin
    // count changes.
    val playOnClick: () -> Unit = remember(onUserSelect, smartCoins) {
        TapAndLearnEndScreenPlaySelectAction(onUserSelect,smartCoins)
    }
    Button(
        onClick = playOnClick,
        modifier = with(scope) {
            // On a large screen the button is 160 by 70 dp, otherwise 125 by 48 dp.
            Modifier
                .constrainAs(
                    play,
                    remember { TapAndLearnEndScreenPlayConstraints }
                )
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp))
        },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.TapAndLearn_button_color)
        ),
        content = TapAndLearnEndScreenPlayButtonContent(isLargeScreen)
    )
    if (playPos != null) {
        val lottieImage = visibleLottieIndexState.value
        // Shown only when playPos is non-null and equals the visible index. Because playPos also
        // indexes lottieCompositions, it must be within that list.
        if (lottieImage == playPos) {
            LottieAnimation(
                composition = lottieCompositions[playPos].value,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(
                            playL,
                            remember(isLargeScreen) { TapAndLearnEndScreenPlaySizeConstraints(isLargeScreen) }
                        )
                },
                iterations = LottieConstants.IterateForever
            )
        }
    }
    if (scope.helpersHashCode != helpersHashC) {
        // SideEffect waits until this composition is applied before it calls the callback.
        SideEffect(onHelpersChanged)
    }
}
