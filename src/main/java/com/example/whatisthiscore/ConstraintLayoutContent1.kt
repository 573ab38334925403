/*
 * Composes one constraint-layout pass containing an option button and, when its position is the
 * visible one, a looping Lottie animation. The class holds everything it reads as constructor
 * fields and does all of its work in invoke. invoke marks the content tracker and composition
 * source, resets the scope, creates two refs and constrains both children to them. After
 * composition is applied, a remembered ConstraintLayoutSideEffect snapshots the scope's
 * constraints.
 */
package com.example.whatisthiscore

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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.whatisthisscore.R

import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Any?, Any?) -> Any?,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content; a source already set to anything else is
        // kept as it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRefs makes each pass build its refs and constraints from
        // scratch rather than adding to the previous pass's.
        scope.reset()

        val (btOption, lottieAnim) = scope.createRefs()

        // The size depends only on isLargeScreen: 160 by 70 dp on large screens and 125 by 48 dp
        // otherwise, always with 8 dp rounded corners.
        Button(
            onClick = remember(onUserSelect, smartCoins) {
                ButtonClick(onUserSelect,smartCoins) },
            modifier = with(scope) { Modifier.constrainAs(btOption, ButtonClick1) }
                .width(if(isLargeScreen) 160.dp else 125.dp)
                .height(if(isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.WhatIsThis_button_color)),
            content = ButtonClick2(isLargeScreen)
        )

        // The animation is composed only when playPos is non-null and equals the visible index.
        // For example, playPos 2 with visible index 3 shows nothing. playPos must be a valid index
        // into lottieCompositions.
        playPos?.let {
            if (currentVisibleLottieIndexState.value == playPos) {
                com.airbnb.lottie.compose.LottieAnimation(
                    composition = lottieCompositions[playPos].value,
                    modifier = with(scope) {
                        // The animation is a 200 dp square on large screens and 100 dp otherwise.
                        // The constraint block is remembered per isLargeScreen, so it is rebuilt
                        // only when that flag changes.
                        Modifier.size(if(isLargeScreen == true) 200.dp else 100.dp).constrainAs(
                            lottieAnim, remember(
                                isLargeScreen
                            ) {
                                ButtonClick3(
                                    isLargeScreen
                                )
                            })
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }

        // Hand the freshly measured constraint set over once composition has been applied
        SideEffect(remember(scope, channel) { ConstraintLayoutSideEffect(scope, start, end, channel) })
    }
}
