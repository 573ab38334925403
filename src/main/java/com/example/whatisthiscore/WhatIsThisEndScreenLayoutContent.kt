/*
 * Fills a ConstraintLayoutScope for the end screen with a sized button. While the all-done
 * animation is the visible one, it also adds a looping Lottie animation. It then hands layout work
 * to a remembered WhatIsThisEndScreenLayoutEffect, run as a SideEffect. Each composition first
 * writes contentTracker and, on the first pass, moves compositionSource from Unknown to Content.
 * It then resets the scope and recreates two references before constraining anything. The start
 * and end constraint-set states and the channel are not read while composing; they are only passed
 * to the layout effect, which runs after each applied composition.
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
import androidx.constraintlayout.compose.ConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.whatisthisscore.R
import kotlinx.coroutines.channels.Channel

internal class WhatIsThisEndScreenLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val onUserSelect: (SmartCoinsState?, UserHighScoreState?) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int?>,
) {
    @Composable
    fun Content() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so each composition starts from an empty scope and
        // rebuilds its references and constraints.
        scope.reset()
        val (ref, ref2) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so the action is rebuilt when either of them
        // changes.
        val action =
            remember(onUserSelect, smartCoins) {
                WhatIsThisEndScreenButtonAction(
                    onClick = onUserSelect,
                    coins = smartCoins,
                )
            }

        val anchor = remember {
            WhatIsThisEndScreenButtonAnchor
        }
        // The button is 160 by 70 dp on a large screen and 125 by 48 dp otherwise.
        val buttonModifier =
            scope.run { Modifier.constrainAs(ref, anchor) }
                .width(width = if (isLargeScreen) 160.dp else 125.dp)
                .height(height = if (isLargeScreen) 70.dp else 48.dp)
                .clip(shape = RoundedCornerShape(8.dp))

        Button(
            onClick = action,
            modifier = buttonModifier,
            colors =
                ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.WhatIsThis_button_color),
                ),
            content =
                WhatIsThisEndScreenButtonLabel(
                    isLargeScreen = isLargeScreen,
                ),
        )

        // The "all done" animation is shown only while it is the visible one
        if (allDonePos != null) {
            val visibleIndex =
                whatIsThisEndScreenLottieIndex(
                    currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate,
                )
            if (
                visibleIndex == allDonePos
            ) {
                // Throws if allDonePos lies outside lottieCompositions.
                val allDoneLottieComposition = lottieCompositions[allDonePos]
                // The animation is a square of 200 dp on a large screen and 100 dp otherwise.
                val size =
                    if (isLargeScreen) {
                        200.dp
                    } else {
                        100.dp
                    }

                val allDoneAnchor =
                    remember(isLargeScreen) {
                        WhatIsThisEndScreenLottieLayout(
                            isLargeScreen = isLargeScreen,
                        )
                    }
                LottieAnimation(
                    composition = allDoneLottieComposition.value,
                    modifier =
                        scope.run {
                            Modifier.size(size = size)
                                .constrainAs(ref = ref2, constrain = allDoneAnchor)
                        },
                    iterations = LottieConstants.IterateForever,
                )
            }
        }

        // Keyed only on scope and channel, so if start or end are replaced by new state objects,
        // the remembered effect keeps the ones it was created with.
        val onLayout = remember(scope, channel) {
            WhatIsThisEndScreenLayoutEffect(
                scope = scope,
                start = start,
                end = end,
                channel = channel,
            )
        }
        // Runs after every applied composition, including those where nothing in the scope
        // changed.
        SideEffect(onLayout)
    }
}
