/*
 * Places a centered button in a ConstraintLayout scope and may add a looping Lottie animation
 * beside it. Clicking the button runs ReviewClick, which passes "review" and smartCoins to
 * onUserSelect. The animation is drawn only when playPos is non-null and equals the index held in
 * currentVisibleLottieIndexDelegate. Because this composable reads that state, it recomposes
 * whenever the index changes.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

/** Review button, with the looping animation shown when its position is the visible one. */
@Composable
fun ConstraintLayoutScope.ConstraintLayoutContent(
    onUserSelect: (String, Int) -> Unit,
    smartCoins: Int,
    isLargeScreen: Boolean,
    playPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    // Creates one reference for the button and one for the animation. Both are created on every
    // composition, even when no animation is drawn.
    val (constraintReview, constraintHeader) = createRefs()


    // The handler is keyed on both inputs, so a new one is built when either changes; otherwise
    // clicks would report a stale coin count.
    val reviewclick = remember(onUserSelect, smartCoins) { ReviewClick(onUserSelect, smartCoins)}
    val centerInParent = remember { CenterInParentReview }
    Button(
        onClick = reviewclick,
        modifier = Modifier
            .constrainAs(constraintReview, centerInParent)
            .height(if (isLargeScreen) 70.dp else 48.dp)
            .width(if (isLargeScreen) 160.dp else 125.dp)
            .clip(RoundedCornerShape(8.dp)),
        colors = ButtonDefaults.buttonColors(backgroundColor =colorResource(id= R.color.Math_button_color)),
    ) { ReviewLabel(isLargeScreen) }

    if(playPos != null){
        val currentLottieIndex = currentVisibleLottieIndexDelegate.value
        // Only the matching position animates: with playPos 2, the animation shows only while the
        // state holds 2.
        if (currentLottieIndex == playPos) {
            // playPos must be a valid index into lottieCompositions, or this lookup throws.
            val composition: LottieCompositionResult = lottieCompositions[playPos]
            val reviewConstraints = remember(isLargeScreen) { ReviewConstraints(isLargeScreen) }
            LottieAnimation(
                composition = composition.value,
                modifier = Modifier
                    .size(if (isLargeScreen) 150.dp else 100.dp)
                    .constrainAs(constraintHeader, reviewConstraints),
                iterations = LottieConstants.IterateForever
            )
        }
    }
}
