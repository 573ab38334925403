/*
 * Composable content for the play option in a constraint layout. It draws a play button that
 * reports "play" with the coin count. It also shows a looping Lottie animation, but only while the
 * play position is the visible animation index. Each composition resets the scope and declares its
 * refs again, and a change in helper declarations is reported through onHelpersChanged.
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

private class ImageSequencingEndScreenPlayLayout(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val onUserSelect: (String, Int) -> Unit,
    val isLargeScreen:Boolean,
    val playPos:Int?,
    val lottieCompositions:List<LottieCompositionResult>,
    val smartCoins:Int,
    val currentVisibleLottieIndexState:MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The hash is taken before reset so it reflects the previous composition's helpers.
        val helpersHash = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // These refs are created after reset, so each pass yields them in the same order.
            val (playBtn,playLottie) = createRefs()
            // Re-created when the selection callback or the coin count changes
            val onPlayClick = remember(onUserSelect, smartCoins) { { onUserSelect("play", smartCoins) } }
            Button(
                onClick = onPlayClick,
                modifier = Modifier
                    .constrainAs(playBtn,ImageSequencingEndScreenPlayNoConstraints)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.ImageSequencing_button_color)

                ),
                content = {
                    Text(
                        text = stringResource(R.string.imageSequencing_play_btn),
                        fontSize = if (isLargeScreen) 18.sp else 14.sp,
                        fontFamily = getPrimaryFontFamily(),
                        color = Color.White,
                        
                    )
                }
            )

            // A null playPos hides the animation. For example, playPos 2 shows it only while the
            // visible index is 2 and reads lottieCompositions[2], so the list must then hold at
            // least three entries.
            if (playPos != null && currentVisibleLottieIndexState.value == playPos) {
                // Int.MAX_VALUE iterations keep it repeating for as long as it stays shown.
                LottieAnimation(
                    lottieCompositions[playPos].value,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(playLottie, remember(isLargeScreen) { ImageSequencingEndScreenPlayLottieConstraints(isLargeScreen) }),
                    iterations = Int.MAX_VALUE
                )
            }
        }

        // A different hash after the declarations means the helpers changed. The callback is
        // deferred to SideEffect so it runs after this composition is applied, not during it.
        if (scope.helpersHashCode != helpersHash) {
            SideEffect(onHelpersChanged)
        }
    }
}
