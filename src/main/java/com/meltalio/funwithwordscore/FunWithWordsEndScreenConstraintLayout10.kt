/*
 * Composes one pass of the same end screen without a snapshot channel. It draws the sized, rounded
 * button and, while the shared visible index equals readPos, a looping Lottie animation from
 * lottieCompositions[readPos]. The scope's helpersHashCode is read before reset and again after
 * both children are constrained. Only when the two values differ is onHelpersChanged scheduled to
 * run after composition applies.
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
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.funwithwordsscore.R

class FunWithWordsEndScreenConstraintLayout10(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (UserSelect, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit

        // Read before reset, so the comparison at the end measures against the value from the
        // previous pass.
        val previousHashCode = scope.helpersHashCode
        // ConstraintLayoutScope needs to be reset before every pass.
        scope.reset()

        // playRef is only constrained in passes where the animation is shown.
        val (nextLevelRef, playRef) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val nextLevelClicked = remember(onUserSelect, smartCoins) {
            commonOnUserSelectSmartCoinsAlt(onUserSelect, smartCoins)
        }

        val nextLevelModifier = with(scope) {
            // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, with 8 dp
            // rounded corners.
            Modifier.constrainAs(
                nextLevelRef,
                constrainBlock = remember { ::ConstraintNoOp2 })
        }.height(
            if (isLargeScreen) 70.dp else 48.dp
        ).width(
            if (isLargeScreen) 160.dp else 125.dp
        ).clip(
            RoundedCornerShape(
                8.dp
            )
        )

        Button(
            onClick = nextLevelClicked,
            modifier = nextLevelModifier,
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.Fun_With_Words_button_color)),
            content = { EndScreenButtonLabelAlt(isLargeScreen) }
        )

        if (readPos != null) {
            val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value

            // Reading the index state subscribes this pass to it; e.g. readPos 1 shows the
            // animation only while the index is 1. readPos must be a valid index into
            // lottieCompositions.
            if (currentVisibleLottieIndex == readPos) {
                val lottieComposition = lottieCompositions[readPos].value

                LottieAnimation(
                    composition = lottieComposition,
                    modifier = run {
                        val lottieSize = if (isLargeScreen) 200.dp else 100.dp
                        val sizeModifier = Modifier.size(lottieSize)

                        val constraints = remember(isLargeScreen) {
                            { constrainScope: ConstrainScope -> ConstrainLargeScreenAlt(constrainScope, isLargeScreen) }
                        }

                        with(scope) { sizeModifier.constrainAs(playRef, constraints) }
                    },
                    iterations = LottieConstants.IterateForever
                )
            }
        }

        val helpersHashCode = scope.helpersHashCode
        // E.g. a previous hash of 5 and a new one of 7 schedules onHelpersChanged once after this
        // composition applies; equal hashes schedule nothing.
        if (helpersHashCode != previousHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
