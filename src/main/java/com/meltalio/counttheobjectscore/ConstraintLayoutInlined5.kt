/*
 * Draws a ConstraintLayout's content: one rounded play button and, when its position is the
 * visible one, a looping Lottie animation. Every invoke records the scope's helpers hash, resets
 * the scope and creates two references before any child is emitted. It then sizes the button and
 * animation from the large-screen flag. It finishes by comparing the hash and, on a change,
 * scheduling the helpers callback.
 */
package com.meltalio.counttheobjectscore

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

class ConstraintLayoutInlined5(
    private val `$contentTracker`: MutableState<Unit>,
    private val `$scope`: ConstraintLayoutScope,
    private val `$onHelpersChanged`: () -> Unit,
    private val `$onUserSelect`: (Any?, Any?) -> Unit,
    private val `$isLargeScreen`: Boolean,
    private val `$playPos`: Int?,
    private val `$lottieCompositions`: List<LottieCompositionResult>,
    private val `$smartCoins`: Int,
    private val `$currentVisibleLottieIndexDelegate`: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Written at the start of each run; readers of this state are notified only if its
        // mutation policy counts an equal Unit write as a change.
        `$contentTracker`.value = Unit
        val helpersHashCode = `$scope`.helpersHashCode
        `$scope`.reset()
        val (playButton, lottieLeft) = `$scope`.createRefs()

        // Keyed on the callback and smartCoins: the action is rebuilt when either of them
        // changes.
        Button(
            onClick = remember(`$onUserSelect`, `$smartCoins`) { PlayButtonAction(`$onUserSelect`, `$smartCoins`) },
            modifier = with(`$scope`) {
                Modifier.constrainAs(playButton, remember { PlayButtonConstraint })
            }
                .height(if (`$isLargeScreen`) 70.dp else 48.dp)
                .width(if (`$isLargeScreen`) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.CountTheObjects_button_color)
            ),
            content = PlayButtonContent(`$isLargeScreen`)
        )
        val playPos = `$playPos`
        // With playPos 0 and current index 0 the animation is composed; when the index moves to 1
        // it leaves the composition, and a null playPos never shows it.
        if (playPos != null && `$currentVisibleLottieIndexDelegate`.value == playPos) {
            LottieAnimation(
                composition = `$lottieCompositions`[playPos].value,
                modifier = with(`$scope`) {
                    Modifier.size(if (`$isLargeScreen`) 200.dp else 100.dp)
                        .constrainAs(lottieLeft, remember(`$isLargeScreen`) { PlayLottieConstraint(`$isLargeScreen`) })
                },
                iterations = LottieConstants.IterateForever
            )
        }
        if (`$scope`.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback only after this composition is applied, not while
            // composing.
            SideEffect(`$onHelpersChanged`)
        }
    }
}
