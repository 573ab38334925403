package com.meltalio.imagesequencingcore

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
import com.meltalio.sequencingscore.R

/**
 * ImageSequencingEndScreenLayoutPlay — content block passed to
 * `ConstraintLayout` for the play button.
 *
 * Constructor captures:
 *  - [contentTracker]              — `MutableState<Unit>`
 *  - [scope]                       — `ConstraintLayoutScope`
 *  - [onHelpersChanged]            — `Function0<Unit>` (remeasure callback)
 *  - [onUserSelect]                — click callback shared with the Quiz button
 *  - [isLargeScreen]               — `Boolean`
 *  - [playPos]                     — `Int?` index of the Lottie shown next to the button
 *  - [lottieCompositions]          — `List<*>` of Lottie composition results
 *  - [smartCoins]                  — `Int` passed to button click lambda
 *  - [currentVisibleLottieIndexDelegate] — `MutableState<Int>` keeping track
 *                                    of which Lottie is visible
 *
 * Inner lambdas:
 *  - `ImageSequencingEndScreenSelectPlay` — captures `onUserSelect` and `smartCoins`
 *  - `ImageSequencingEndScreenPlayBlankConstraint` — constraints of the button
 *  - `ImageSequencingEndScreenPlayButtonContent` — content of the button
 *  - `ImageSequencingEndScreenPlayLottieConstraint` — constraints of the Lottie
 */
class ImageSequencingEndScreenLayoutPlay(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (String, String) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<*>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    /**
     * This is the play-button twin of the quiz block. It rebuilds refs and constraints each time
     * it runs, and it requests a remeasure only when the helpers hash moves.
     */
    @Composable
    operator fun invoke() {
        // Writing the tracker on every run marks each recomposition of this content as a state
        // change.
        contentTracker.value = Unit
        // Taken before reset so that any change made by the constraints below can be detected.
        val helpersHashCode = scope.helpersHashCode
        // Clearing the scope first means refs are created afresh, not added to those of the
        // previous composition.
        scope.reset()
        val (startPlayButton, startPlayLottie) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onClickLambda = remember(onUserSelect, smartCoins) {
            ImageSequencingEndScreenSelectPlay(
                onUserSelect = onUserSelect, smartCoins = smartCoins
            )
        }
        val blankConstraint = remember { ImageSequencingEndScreenPlayBlankConstraint }
        Button(onClick = onClickLambda, modifier = with(scope) {
            Modifier
                .constrainAs(startPlayButton, blankConstraint)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp))
        }, colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.ImageSequencing_button_color)
        ), content = ImageSequencingEndScreenPlayButtonContent(isLargeScreen = isLargeScreen))
        // The animation is shown only while it is the currently visible one
        if (playPos != null && currentVisibleLottieIndexDelegate.value == playPos) {
            // Throws if playPos is out of range or the element is not a LottieCompositionResult.
            val composition = lottieCompositions[playPos] as LottieCompositionResult
            // May be null before loading finishes; the animation then shows nothing.
            val composition2 = composition.value
            val lottieConstraint = remember(isLargeScreen) { ImageSequencingEndScreenPlayLottieConstraint(isLargeScreen) }
            // Int.MAX_VALUE iterations keeps it repeating for as long as it stays visible.
            LottieAnimation(
                composition = composition2, modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(startPlayLottie, lottieConstraint)
                }, iterations = Int.MAX_VALUE)
        }
        // SideEffect defers the callback until the composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
