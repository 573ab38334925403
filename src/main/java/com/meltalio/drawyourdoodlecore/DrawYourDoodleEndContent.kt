/*
 * Composes a constraint layout's content: a button sized by isLargeScreen whose click goes to
 * onUserSelect with smartCoins, and, while the visible animation index equals quizPos, that
 * entry's Lottie animation looping forever. Writing contentTracker first notifies whatever reads
 * it, such as a measure policy, and a change in the scope's helper hash after composing is
 * reported through onHelpersChanged.
 */
package com.meltalio.drawyourdoodlecore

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

class DrawYourDoodleEndContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int?, Int?) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Taken before reset so the check at the end can tell whether this composition changed the
        // helpers.
        val helpersHashCode = scope.helpersHashCode
        // Resetting lets createRefs hand out references from the start on every recomposition
        // rather than continuing from the previous pass.
        scope.reset()
        val (button, lottie) = scope.createRefs()
        // Keyed on both inputs, so the click handler is rebuilt only when the callback or coin
        // count changes.
        val smartCoinsClickLambda =
            remember(onUserSelect, smartCoins) { smartCoinsClick(onUserSelect, smartCoins) }
        val buttonConstraint = remember { buttonConstraints() }
        with(scope) {
            Button(
                onClick = smartCoinsClickLambda, modifier = Modifier
                    .constrainAs(button, buttonConstraint)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = com.meltalio.drawpadscore.R.color.DrawYourDoodle_button_color)
                )
            ) { drawYourDoodleButtonContent(isLargeScreen) }
        }

        if (quizPos != null) {
            // For example, with quizPos 2 the animation appears only while the visible index is 2;
            // otherwise only the button is shown.
            val hasLottiePlaybackFinished =
                currentVisibleLottieIndexDelegate.value == quizPos
            if (hasLottiePlaybackFinished) {
                // quizPos indexes lottieCompositions directly, so it must lie within that list.
                val currentLottieComposition = lottieCompositions[quizPos].value
                val lottieModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                val lottieConstraint = remember(isLargeScreen) {
                    lottieConstraints(isLargeScreen)
                }
                with(scope) {
                    LottieAnimation(
                        currentLottieComposition,
                        lottieModifier.constrainAs(lottie, lottieConstraint),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }
        // SideEffect defers the callback until this composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }

}
