/*
 * Maps a button key to its place in the visible list and draws one end-screen card for that key.
 * EndDetailsSingleCardComposable chooses, by the same key, a click handler, the button's
 * constraints and the animation's constraints; any key other than read_again, all_done or
 * quiz_again gets the play-again parts. The animation shows only while the shared
 * currentVisibleLottieDelegate holds this card's position. That position also indexes
 * lottieAnimationList, so the list needs an entry for every position in use.
 */
package com.meltalio.funwithwordscore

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
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.funwithwordsscore.R

/** The button's place in the visible list, or null when it is not shown. */
internal fun getVisibleButtonPosition(visibleButtons: List<String?>, button: String): Int? =
    visibleButtons.indexOf(button).takeIf { it >= 0 }

// One end-screen card: the action's button and, while it is this card's turn, the avatar animation.
@Composable
internal fun ConstraintLayoutScope.EndDetailsSingleCardComposable(
    button: String,
    visibleButtonFlag: Int?,
    onUserSelect: (String, Int) -> Unit,
    lottieAnimationList: List<LottieCompositionResult>,
    currentVisibleLottieDelegate: MutableState<Int>,
    smartCoins: Int,
    isLargeScreen: Boolean
) {
    val (buttonRef, lottieRef) = createRefs()
    // The Triple holds the onClick handler, the button constraint block and the animation
    // constraint block, in that order.
    val parts: Triple<() -> Unit, (ConstrainScope) -> Unit, (ConstrainScope) -> Unit> = when (button) {
        "read_again" -> Triple(ReadAgainClick(onUserSelect, smartCoins), ReadAgainAnchors(isLargeScreen), ReadAgainCenter())
        "all_done" -> Triple(AllDoneClick(onUserSelect, smartCoins), AllDoneAnchors(isLargeScreen), AllDoneCenter())
        "quiz_again" -> Triple(QuizAgainClick(onUserSelect, smartCoins), ButtonConstraints(isLargeScreen), QuizAgainCenterConstraints)
        else -> Triple(PlayAgainClick(onUserSelect, smartCoins), PlayAgainAnchors(isLargeScreen), PlayAgainCenter())
    }
    Button(
        onClick = parts.first,
        modifier = Modifier.constrainAs(buttonRef, parts.second)
            .height(if (isLargeScreen) 70.dp else 48.dp)
            .width(if (isLargeScreen) 160.dp else 125.dp)
            .clip(RoundedCornerShape(8.dp)),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.Fun_With_Words_button_color))
    ) {
        // The label is chosen by the same keys, and each helper's result is applied to the
        // Button's RowScope through this.
        when (button) {
            "read_again" -> ReadAgainLabel(isLargeScreen)(this)
            "all_done" -> AllDoneLabel(isLargeScreen)(this)
            "quiz_again" -> ButtonLabel(isLargeScreen)(this)
            else -> PlayAgainLabel(isLargeScreen)(this)
        }
    }
    // A button absent from the visible list has a null position and never animates. For example,
    // with visibleButtons [play, read_again], read_again is at 1 and animates only while the
    // delegate holds 1.
    if (visibleButtonFlag != null && currentVisibleLottieDelegate.value == visibleButtonFlag) {
        // IterateForever keeps the animation looping for as long as this card's turn lasts.
        LottieAnimation(
            lottieAnimationList[visibleButtonFlag].value,
            modifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(lottieRef, parts.third),
            iterations = LottieConstants.IterateForever
        )
    }
}
