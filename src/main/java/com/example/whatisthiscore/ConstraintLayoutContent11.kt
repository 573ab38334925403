/*
 * Emits the content of a constraint layout: a fixed-size rounded button, plus a looping Lottie
 * animation only when allDonePos equals the currently visible index. Each run resets the scope,
 * creates fresh references for both children and constrains them, then schedules
 * ConstraintLayoutSideEffect with the scope, start, end and channel. Writing contentTracker on
 * every run makes the measure policy that reads it measure again. The two replace groups are
 * opened and closed in nested order and must stay balanced.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel
import java.util.UUID

class ConstraintLayoutContent11(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any?>,
    private val onUserSelect: (Int, UUID)->Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos:Int?,
    private val lottieCompositions:List<LottieCompositionResult>,
    private val smartCoins:Int,
    private val currentVisibleLottieIndexDelegate:  MutableState<Int>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The body is skipped only when the low two bits of p2 are 0b10 and the composer is
        // skipping. For example, p2 = 6 (0b110) while skipping goes to skipToGroupEnd, but p2 = 3
        // always runs the body.
        if (p2 and 0b11 != 0b10 || !p1.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, p2, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            contentTracker.value = Unit // notify readers that the content was recomposed
            // Only an Unknown source is replaced, so a value that is already set is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // This must run before createRefs and the constrainAs calls, which record this run's
            // references and constraints.
            scope.reset()
            p1.startReplaceGroup(1326901557)
            val (button, img) = scope.createRefs()
            // Rebuilt when onUserSelect or smartCoins changes.
            val _onUserSelect = remember(onUserSelect, smartCoins) { UserSelectAction(onUserSelect, smartCoins) }
            // Large screens get a 160 x 70 dp button and others get 125 x 48 dp. The clip then
            // rounds the sized button with 8 dp corners.
            Button(modifier = with(scope) { Modifier.constrainAs(button, ButtonPlacementBlock) }
                    .height(height = if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                onClick = _onUserSelect,
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = com.meltalio.whatisthisscore.R.color.WhatIsThis_button_color)),
                content = {ButtonLabelContent(isLargeScreen) }
            )
            p1.startReplaceGroup(-2035368328)
            // A null allDonePos shows no animation. Reading the index state below makes this
            // content recompose whenever the visible index changes.
            if(allDonePos != null){
                val currentVisibleLottieIndex by currentVisibleLottieIndexDelegate
                if(allDonePos==currentVisibleLottieIndex){
                    // allDonePos must be a valid index into lottieCompositions or this throws
                    // IndexOutOfBoundsException; with 3 compositions, only 0 to 2 work.
                    val composition = lottieCompositions[allDonePos!!].value
                    // This is kept across recompositions and rebuilt only when isLargeScreen
                    // changes.
                    val lottieSizeBlock = remember(isLargeScreen) { LottieSizeBlock(isLargeScreen) }
                    // Int.MAX_VALUE iterations make the animation loop indefinitely. It is 200 dp
                    // on large screens and 100 dp otherwise.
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
            // This closes the inner group opened for the animation, then the outer group opened
            // before createRefs.
            p1.endReplaceGroup()
            p1.endReplaceGroup()
            // The effect object is reused while scope and channel stay the same, and SideEffect
            // runs it after each applied composition.
            SideEffect(remember(scope, channel) { ConstraintLayoutSideEffect(scope, start, end, channel) })
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // Nothing new is emitted, and the composer keeps what this group produced last time.
        p1.skipToGroupEnd()
        return
    }

}
