/*
 * Builds a ConstraintLayout's children from a shared scope: an OK button, plus a looping Lottie
 * animation only while the read animation is the visible one. Each invoke writes the content
 * tracker, resets the scope, creates fresh references and emits the constrained children. The
 * helpers hash is compared before and after, and onHelpersChanged is called only on a change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

// Content of the helper-tracking ConstraintLayout: the OK button and, when it is the visible one, the "read" animation.
class MathEndScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: Function2<*, *, *>,
    private val smartCoins: Int,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val currentVisibleLottieIndex: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        // Writing this state invalidates the measure policy that reads it, so each recomposition
        // of this content re-runs measurement.
        contentTracker.value = Unit
        val helpersHashCode = scope.helpersHashCode
        // The hash is read before the reset so it reflects the previous pass, and the reset must
        // precede createRefs so references start empty.
        scope.reset()
        val (okRef, lottieRef) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so the button keeps one click handler until either
        // of them changes.
        val onOkClick = remember(onUserSelect, smartCoins) {
            MathEndScreenOnClick(onUserSelect, smartCoins)
        }
        Button(
            onClick = onOkClick,
            modifier = with(scope) { Modifier.constrainAs(okRef, MathEndScreenConstraintBlock) }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.Math_button_color)
            ),
            content = {
                Text(
                    text = stringResource(R.string.btn_ok_got_it),
                    modifier = Modifier.padding(horizontal = 6.dp),
                    textAlign = TextAlign.Center,
                    fontSize = if (isLargeScreen) 24.sp else 18.sp,
                    fontFamily = customFont,
                    color = if (currentAppTheme == "MinionsTheme" || currentAppTheme == "Animal_Theme" || currentAppTheme == "Coder_Theme") {
                        // The theme is matched by exact string: three names use the button text
                        // color, Zombie_Theme uses green_4, and anything else uses white.
                        colorResource(R.color.Math_button_text_color)
                    } else if (currentAppTheme == "Zombie_Theme") colorResource(R.color.green_4)
                    else colorResource(R.color.white)
                )
            },
        )
        // Reading the index here recomposes on change; with readPos 2 the animation shows only
        // while the index is 2, and a null readPos never shows it.
        if (readPos != null && currentVisibleLottieIndex.value == readPos) {
            LottieAnimation(
                composition = lottieCompositions.get(readPos).value,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottieRef, remember(isLargeScreen) { MathEndScreenConstraintLottie(isLargeScreen) })
                },
                iterations = Int.MAX_VALUE
            )
        }
        // SideEffect defers the callback until this composition is applied, and the hash check
        // skips it when the helpers are unchanged.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
