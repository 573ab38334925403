/*
 * Emits a constraint layout's content: the same rounded button and optional looping Lottie
 * animation, then calls onHelpersChanged after composition if the scope's helpers changed during
 * this run. It snapshots scope.helpersHashCode before reset, rebuilds references and constraints,
 * and compares the code afterward. Writing contentTracker on every run makes the measure policy
 * that reads it measure again. Replace groups open and close in nested order.
 */
package com.example.whatisthiscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import java.util.UUID

class ConstraintLayoutContent15(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: ()->Unit,
    private val onUserSelect: (Int, UUID)->Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos:Int?,
    private val lottieCompositions:List<LottieCompositionResult>,
    private val smartCoins:Int,
    private val currentVisibleLottieIndexDelegate:  MutableState<Int>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The body is skipped only when p2's low two bits are 0b10 and the composer is skipping.
        // For example, p2 = 2 while skipping jumps to skipToGroupEnd.
        if (p2 and 0b11 != 0b10 || !p1.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1200550679, p2, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            contentTracker.value = Unit // notify readers that the content was recomposed
            // This must be read before reset so that the comparison below sees the previous run's
            // value.
            val currentHelpersCode = scope.helpersHashCode
            scope.reset()
            p1.startReplaceGroup(1326901557)
            val (button, img) = scope.createRefs()
            // Rebuilt when onUserSelect or smartCoins changes.
            val _onUserSelect = remember(onUserSelect, smartCoins) { UserSelectAction(onUserSelect, smartCoins) }
            // Large screens get a 160 x 70 dp button and others get 125 x 48 dp, with 8 dp rounded
            // corners clipped after sizing.
            Button(modifier = with(scope) { Modifier.constrainAs(button, ButtonPlacementBlock) }
                    .height(height = if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                onClick = _onUserSelect,
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = com.meltalio.whatisthisscore.R.color.WhatIsThis_button_color)),
                content = {ButtonLabelContent(isLargeScreen) }
            )
            p1.startReplaceGroup(-2035368328)
            // A null allDonePos shows no animation. Reading the index state makes this content
            // recompose when the visible index changes.
            if(allDonePos != null){
                val currentVisibleLottieIndex by currentVisibleLottieIndexDelegate
                if(allDonePos==currentVisibleLottieIndex){
                    // allDonePos must index into lottieCompositions; an index equal to or above
                    // the list size throws.
                    val composition = lottieCompositions[allDonePos!!].value
                    // This is rebuilt only when isLargeScreen changes.
                    val lottieSizeBlock = remember(isLargeScreen) { LottieSizeBlock(isLargeScreen) }
                    LottieAnimation(
                        composition = composition,
                        modifier = with(scope) {
                            Modifier
                                .size(if(isLargeScreen) 200.dp else 100.dp)
                                .constrainAs(img, lottieSizeBlock)
                        },
                        iterations = Int.MAX_VALUE
                    )
                }
            }
            p1.endReplaceGroup()
            p1.endReplaceGroup()
            // Only a change schedules the callback. For example, a code of 17 before and 42 after
            // runs onHelpersChanged once the composition is applied, while equal codes schedule
            // nothing.
            if (scope.helpersHashCode != currentHelpersCode) {
                SideEffect(onHelpersChanged)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // The composer keeps this group's previous output without running the body.
        p1.skipToGroupEnd()
        return
    }
}
