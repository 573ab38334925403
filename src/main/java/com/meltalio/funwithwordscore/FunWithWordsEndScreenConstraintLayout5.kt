/*
 * Composes a ConstraintLayout's content: a play button, and a looping Lottie animation only while
 * playPos matches the visible index. The order is fixed: mark the content tracker, save the
 * helpers hash, reset the scope, then create and constrain two references. Comparing the saved
 * hash with the hash after this pass decides whether onHelpersChanged is scheduled once
 * composition is applied.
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
import com.meltalio.funwithwordsscore.R

class FunWithWordsEndScreenConstraintLayout5 (private val contentTracker: MutableState<Unit>, private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val onUserSelect: (Int, Int) -> Unit, private val isLargeScreen: Boolean, private val playPos: Int?, private val lottieCompositions: List<LottieCompositionResult>, private val smartCoins: Int, private val currentVisibleLottieIndex: MutableState<Int>) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        contentTracker.value = Unit
        // Saved before reset clears the scope, so the comparison reflects the previous pass.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // Created after reset, so this pass starts from a cleared scope.
        val (playButton, playLottie) = scope.createRefs()
        // Rebuilt only when onUserSelect or smartCoins changes; otherwise the same handler is
        // reused.
        val quizSmartCoinsClick = remember(onUserSelect, smartCoins) { PlaySmartCoinsClick(onUserSelect, smartCoins) }
        Button(
            onClick = quizSmartCoinsClick,
            modifier = with(scope) {
                // Remembered without keys, so this block stays the same instance.
                Modifier.constrainAs(playButton, remember { PlayButtonConstraintBlock })
            }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color),
            ),
            content = PlayButtonLabel(isLargeScreen)
        )
        // A null playPos, or one different from the visible index, skips the animation. For
        // example, playPos 1 with visible index 1 shows lottieCompositions[1]. The index must be
        // valid for the list.
        playPos?.takeIf { it == currentVisibleLottieIndex.value }?.let {
            val composition = lottieCompositions[it]
            LottieAnimation(
                composition = composition.value,
                modifier = with(scope) {
                    // Size comes before constrainAs: 200.dp on large screens, otherwise 100.dp.
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(playLottie, remember(isLargeScreen) { PlayLottieConstraintBlock(isLargeScreen) })
                },
                iterations = LottieConstants.IterateForever
            )
        }
        // SideEffect defers onHelpersChanged until composition succeeds, and only when helpers
        // changed.
        if (helpersHashCode != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
