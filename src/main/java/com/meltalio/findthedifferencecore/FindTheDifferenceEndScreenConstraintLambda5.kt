/*
 * Renders the play button of the end screen inside a ConstraintLayout scope, plus a looping Lottie
 * animation when a play position is given. On each pass the content tracker is written, the
 * scope's helpers hash is saved, the scope is reset and two refs are created: the first anchors
 * the button, the second the animation. A click sends "PlaySelect" and the current coin count to
 * `$onUserSelect`. The animation shows only when findTheDifferenceEndScreenLambda8 of
 * `$currentVisibleLottieIndex` equals `$playPos`. A changed helpers hash makes `$onHelpersChanged`
 * run once composition is applied.
 */
package com.meltalio.findthedifferencecore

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
import com.meltalio.findthedifferencescore.R

class FindTheDifferenceEndScreenConstraintLambda5(
    private val `$contentTracker`: MutableState<Unit>,
    private val `$scope`: ConstraintLayoutScope,
    private val `$onHelpersChanged`: () -> Unit,
    private val `$onUserSelect`: Function2<String, Int, Unit>,
    private val `$isLargeScreen`: Boolean,
    private val `$playPos`: Int?,
    private val `$lottieCompositions`: List<LottieCompositionResult>,
    private val `$smartCoins`: Int,
    private val `$currentVisibleLottieIndex`: MutableState<Int>,
) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The write marks this state as changed on every pass, invalidating anything that reads
        // it.
        `$contentTracker`.value = Unit
        val originalHelpersHash = `$scope`.helpersHashCode
        // Reset clears refs left by the previous pass, so createRefs hands out fresh ones in the
        // same order.
        `$scope`.reset()
        val ref = `$scope`.createRefs()
        val ref1 = ref.component1()
        val lottieImage = ref.component2()
        // Rebuilt only when the callback or the coin count changes, so the click always reports
        // the current count.
        val updatedOnOfflineMode = remember(`$onUserSelect`, `$smartCoins`) {
            { 
                `$onUserSelect`("PlaySelect", `$smartCoins`)
                Unit
            }
        }
        // Without keys the same block object is kept across recompositions.
        val buttonBlock = remember { FindTheDifferenceEndScreenPlayConstraintBlock }
        Button(
            modifier = with(`$scope`) { Modifier.constrainAs(ref1, buttonBlock) }
                .height(if (`$isLargeScreen`) 70.dp else 48.dp)
                .width(if (`$isLargeScreen`) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            onClick = updatedOnOfflineMode,
            content = FindTheDifferenceEndScreenPlayButtonContent(`$isLargeScreen`),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.FindTheDifference_button_color))
        )
        // With no play position, only the button is drawn.
        if (`$playPos` != null) {
            val lambdaLottieStartTracker = findTheDifferenceEndScreenLambda8(`$currentVisibleLottieIndex`)
            // For example, a visible index of 1 and a `$playPos` of 1 shows the animation; any
            // other index hides it.
            if (lambdaLottieStartTracker == `$playPos`) {
                // `$playPos` has to lie within `$lottieCompositions`, or indexing throws.
                val composition = `$lottieCompositions`[`$playPos`].value
                val modifier = Modifier.size(if (`$isLargeScreen`) 200.dp else 100.dp)
                // Keyed on screen size, so the block is rebuilt when the size class flips.
                val block = remember(`$isLargeScreen`) {
                    FindTheDifferenceEndScreenPlayLottieBlock(`$isLargeScreen`)
                }
                LottieAnimation(
                    composition,
                    modifier = with(`$scope`) { modifier.constrainAs(lottieImage, block) },
                    iterations = Int.MAX_VALUE
                )
            }
        }
        // Helpers changed during this pass; let the layout know after composition.
        if (`$scope`.helpersHashCode != originalHelpersHash) {
            // Runs after composition commits, never during it.
            SideEffect(`$onHelpersChanged`)
        }
    }
}
