/*
 * Composable content for the quiz option in a constraint layout, matching the play layout. It
 * draws a quiz button that reports "quiz" with the current coin count. It also shows a looping
 * Lottie animation, but only while the quiz position matches the visible animation index. Each
 * composition writes the content tracker, resets the scope and declares it again, and notifies
 * onHelpersChanged only when helper declarations differ from the previous pass.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.sequencingscore.R

private class ImageSequencingEndScreenQuizLayout(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val onUserSelect: (String, Int) -> Unit,
    val isLargeScreen: Boolean,
    val quizPos: Int?,
    val lottieCompositions: List<LottieCompositionResult>,
    val smartCoins: Int,
    val currentVisibleLottieIndexState: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The hash is captured before reset so the later comparison sees the previous pass's
        // helpers.
        val helpersHash = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // These refs are created after reset, so they come out in the same order on every
            // pass.
            val (quizBtn, quizLottie) = createRefs()
            // Re-created when the selection callback or the coin count changes
            val onQuizClick = remember(onUserSelect, smartCoins) { { onUserSelect("quiz", smartCoins) } }
            // The button is 160x70 dp with 18 sp label text on large screens, and 125x48 dp with
            // 14 sp text otherwise.
            Button(
                onClick = onQuizClick,
                modifier = Modifier
                    .constrainAs(quizBtn, ImageSequencingEndScreenQuizNoConstraints)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.ImageSequencing_button_color)
                ),
                content = {
                    Text(
                        text = stringResource(R.string.imageSequencing_quiz_btn),
                        fontSize = if (isLargeScreen) 18.sp else 14.sp,
                        fontFamily = getPrimaryFontFamily(),
                        color = Color.White
                    )
                }
            )

            // A null quizPos never shows the animation. For example, quizPos 1 shows it only while
            // the visible index is 1, using lottieCompositions[1].
            if (quizPos != null && currentVisibleLottieIndexState.value == quizPos) {
                // It repeats Int.MAX_VALUE times, so in practice for as long as it is shown.
                LottieAnimation(
                    lottieCompositions[quizPos].value,
                    modifier = Modifier
                        .size(size = if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(
                            quizLottie,
                            remember(isLargeScreen) { ImageSequencingEndScreenQuizLottieConstraints(isLargeScreen) }
                        ),
                    iterations = Int.MAX_VALUE
                )
            }
        }

        // The side effect runs after composition commits, so onHelpersChanged is not called
        // mid-composition.
        if (scope.helpersHashCode != helpersHash) {
            SideEffect(onHelpersChanged)
        }
    }
}
