/*
 * Renders the end-of-quiz strip as AnimatedVisibility content: a centred try-again button and,
 * optionally, a looping Lottie thumbnail. The button's click goes through QuizAgainClick, which
 * passes "quiz_again" and the coin count to the caller's callback. Its text comes from
 * TryAgainLabel. ConstrainCenterToParent and BottomStartConstraints place the two children, and
 * each size switches on isLargeScreen.
 */
package com.meltalio.mathscore

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.mathscore.R

/**
 * currentVisibleLottieIndex is only read here; it picks which instance shows its animation, and a
 * non-null playPos must be a valid index into lottieCompositions.
 */
class MathEndAnimatedContent(
    private val isLargeScreen: Boolean,
    private val onUserSelect: (String, Int) -> Unit,
    private val smartCoins: Int,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val currentVisibleLottieIndex: MutableState<Int>
) {

    /**
     * The AnimatedVisibilityScope receiver lets callers invoke this inside an AnimatedVisibility
     * block; nothing from the scope is used.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .height(if (isLargeScreen) 120.dp else 90.dp)) {
            val (button, lottieAnim) = createRefs()
            //Quiz Again button
            Button(
                onClick = QuizAgainClick(onUserSelect, smartCoins),
                modifier = Modifier
                    .constrainAs(button, ConstrainCenterToParent)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.Math_button_color)
                )
            ) {
                with(TryAgainLabel(isLargeScreen)) { invoke() }
            }

            //Lottie anim thumbnail
            if (null != playPos) {
                // Reading the state's value subscribes this composition, so it recomposes and
                // shows or hides the animation when the index changes.
                val lottieCurrentShowingIndex = currentVisibleLottieIndex.value
                // Example: with playPos 2 the thumbnail appears only while the shared index is 2,
                // and with a null playPos it never appears.
                if (lottieCurrentShowingIndex == playPos) {
                    LottieAnimation(
                        composition = lottieCompositions[playPos].value,
                        modifier = Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(lottieAnim, BottomStartConstraints(isLargeScreen)),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }
    }

}
