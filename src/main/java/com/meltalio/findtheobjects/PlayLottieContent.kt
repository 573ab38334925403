/*
 * Composable ConstraintLayout content that draws a play button and, when the play slot is the
 * visible one, a looping Lottie animation. Each pass writes the tracker, records the helpers hash,
 * resets the scope and then places the children. If composing changed the hash, onHelpersChanged
 * is scheduled to run after the composition is applied.
 */
package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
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

private class PlayLottieContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Role, Caption) -> String,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Written on every composition so readers of the tracker see that the content ran again;
        // the Unit value itself carries no data.
        contentTracker.value = Unit

        // Remember the helpers' hash code so a change can be detected after composing the content.
        val helpersHashCode = scope.helpersHashCode

        with(scope) {
            // Reset before createRefs so references from the last pass are dropped; the hash was
            // read before this call, so it holds the old state.
            scope.reset()
            val (leftText, playLottie) = createRefs()
            // onClick is rebuilt only when onUserSelect or smartCoins change, and the unkeyed
            // constrain block stays one instance. Size is 160 by 70 dp on large screens, else 125
            // by 48.
            Button(
                onClick = remember(onUserSelect, smartCoins) { playSelectAction(onUserSelect,smartCoins) },
                modifier = Modifier.constrainAs(
                    ref = leftText,
                    constrainBlock = remember { playConstrainNoop }
                )
                    .width(if(isLargeScreen) 160.dp else 125.dp).height(if(isLargeScreen) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults
                    .buttonColors(
                        backgroundColor = colorResource(id = R.color.KnowYourColors_button_color)
                    ),
                content = { PlayButtonLabel(isLargeScreen) }
            )

            // Example: playPos 2 with visible index 2 shows the animation; visible index 1, or a
            // null playPos, leaves only the button.
            if (playPos != null && currentVisibleLottieIndexDelegate.value == playPos) {
                // playPos must be a valid index into lottieCompositions.
                val composition = lottieCompositions[playPos];
                LottieAnimation(
                    composition = composition.value,
                    modifier = Modifier
                        .size(if(isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(
                            ref = playLottie,
                            constrainBlock = remember(isLargeScreen) { constrainPlayLottie(isLargeScreen) }
                        ),
                    iterations = LottieConstants.IterateForever
                )
            }



        }
        // A differing hash means this composition altered the scope's helpers.
        if (scope.helpersHashCode != helpersHashCode) {
            // The helpers changed, so request a remeasure.
            SideEffect(onHelpersChanged)
        }
    }
}
