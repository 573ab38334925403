/*
 * Draws the end screen's play button inside a constraint layout scope and, when its slot is the
 * visible one, a looping Lottie animation. Each call resets the scope, creates two references and
 * attaches the button and the animation to them through constraint blocks. The click action is
 * remembered and rebuilt only when the select callback or the coin count changes. The scope's
 * helpers hash is read before composing and again after; a difference schedules the
 * helpers-changed callback.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
import com.meltalio.findtheobject.R

/**
 * playPos picks which entry of lottieCompositions belongs to this button, and null means no
 * animation is shown.
 */
class FindTheObjectsEndScreenPlayContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(
        `$composer`: Composer,
        `$changed`: Int
    ) {
        contentTracker.value = Unit
        val `$this$ConstraintLayout` = scope
        // Read before reset so it can be compared once the children have added their constraints.
        val helpersHashCode = `$this$ConstraintLayout`.helpersHashCode
        // Clears what the scope built on the previous pass before new references are made.
        `$this$ConstraintLayout`.reset()
        val (playButton, lottieAnimation) = `$this$ConstraintLayout`.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onClick = remember(onUserSelect, smartCoins) {
            FindTheObjectsEndScreenPlaySelectAction(onUserSelect = onUserSelect, smartCoins = smartCoins)
        }
        val ref = playButton
        val ref1 = lottieAnimation
        // The button block takes no inputs, so it is remembered once and reused on every pass.
        val buttonBlock = remember { FindTheObjectsEndScreenPlayButtonBlock }
        // On large screens the button is 160 by 70 dp, otherwise 125 by 48 dp, with corners
        // clipped at 8 dp.
        Button(
            onClick = onClick,
            modifier = Modifier.then(with(scope) { Modifier.constrainAs(ref, buttonBlock) }).then(Modifier.width(if (isLargeScreen) 160.dp else 125.dp)).then(Modifier.height(if (isLargeScreen) 70.dp else 48.dp)).then(Modifier.clip(RoundedCornerShape(8.dp))),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(
                    id = R.color.FindTheObjects_button_color
                )
            ),
            content = FindTheObjectsEndScreenPlayButtonContent(isLargeScreen)
        )
        // With no position, only the button is laid out.
        if(playPos != null) {
            val lottieIndex = currentVisibleLottieIndex.value
            // The shared visible index must equal this button's position, for example 2 and 2, or
            // no animation is composed on this pass.
            if (lottieIndex == playPos) {
                // playPos must be a valid index into lottieCompositions, or the lookup throws.
                LottieAnimation(
                    composition = lottieCompositions[playPos].value,
                    modifier = Modifier.then(
                        with(scope) { Modifier.then(
                                Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                            ).constrainAs(ref1, remember(isLargeScreen) {
                                // Rebuilt only when isLargeScreen flips. The animation is 200 dp
                                // square on large screens and 100 dp otherwise.
                                FindTheObjectsEndScreenPlayLottieBlock(isLargeScreen)
                            }) }
                    ),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        // Helpers changed while composing: let the layout rebuild its constraints
        if (`$this$ConstraintLayout`.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback after this composition is applied, not while it is
            // still composing.
            SideEffect(onHelpersChanged)
        }
    }
}
