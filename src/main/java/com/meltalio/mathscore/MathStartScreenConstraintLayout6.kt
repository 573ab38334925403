/*
 * Draws the start screen's content inside a constraint layout scope: a start button that calls
 * onStartTap and a looping Lottie animation, each sized and positioned by isLargeScreen and
 * isPortrait. Each run first records that content ran, by writing contentTracker and moving
 * compositionSource from Unknown to Content. It then clears and rebuilds the scope's references
 * before placing both children. After composition, a SideEffect hands the scope and the start and
 * end states to channel through sideEffectFor.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import kotlinx.coroutines.channels.Channel

class MathStartScreenConstraintLayout6(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel: Channel<Any?>, private val start: MutableState<Any?>, private val end: MutableState<Any?>, private val isLargeScreen: Boolean, private val isPortrait: Boolean, private val onStartTap: () -> Unit, private val navController: NavController, private val selectedCard: MutableState<Any?>, private val isSwitchChecked: MutableState<Any?>) {
    @Composable
    operator fun invoke() {
        // Writing this state on every run lets any reader of contentTracker, such as the measure
        // policy, see that the content was composed again.
        contentTracker.value = Unit
        if (compositionSource.value === CompositionSource.Unknown) compositionSource.value = CompositionSource.Content
        // Reset must come before createRefs so that this run's references are created from a
        // cleared scope.
        scope.reset()
        with(scope) {
        val (buttonRef, bgRef) = scope.createRefs()
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.Math_button_color)
        )
        // Large screens get a 160 by 85 dp button and others a 100 by 50 dp one, with corners
        // clipped to a 4 dp radius.
        val buttonModifier = Modifier
            .height(if (isLargeScreen) 85.dp else 50.dp)
            .width(if (isLargeScreen) 160.dp else 100.dp)
            .clip(RoundedCornerShape(4.dp))


        Button(
            onClick = onStartTap,
            modifier = buttonModifier.constrainAs(buttonRef, if (isPortrait) {
                {
                    // Inside these lambdas, start and end resolve to the constrained item's
                    // anchors, not to this class's start and end states, because the innermost
                    // receiver wins.
                    top.linkTo(parent.top, 70.dp)
                    bottom.linkTo(parent.bottom, margin = 33.dp)
                    start.linkTo(parent.start, 10.dp)
                    end.linkTo(parent.end, 10.dp)
                }
            } else {
                {
                    top.linkTo(parent.top, margin = 18.dp)
                    bottom.linkTo(parent.bottom, margin = 11.dp)
                    start.linkTo(parent.start, 50.dp)
                    end.linkTo(parent.end, 10.dp)
                }
            }),
            colors = buttonColors,
            content = buttonContent(isLargeScreen),
        )

        // avatar_click stays null until the raw resource has loaded.
        val avatar_click by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
        LottieAnimation(
            composition = avatar_click,
            Modifier
                .size( if (isLargeScreen) {150.dp}else{100.dp
                })
                .constrainAs(bgRef, if (isLargeScreen) {
                    {
                        // Equal start and end margins keep the animation centred horizontally:
                        // large screens reserve 400 dp on each side and others 160 dp, while the
                        // vertical margins are the same for both.
                        top.linkTo(parent.top, 140.dp)
                        bottom.linkTo(parent.bottom, 70.dp)
                        start.linkTo(parent.start, 400.dp)
                        end.linkTo(parent.end, 400.dp)
                    }
                }else {
                    {
                        top.linkTo(parent.top, 140.dp)
                        bottom.linkTo(parent.bottom, 70.dp)
                        start.linkTo(parent.start, 160.dp)
                        end.linkTo(parent.end, 160.dp)
                    }
                }) ,
            iterations = LottieConstants.IterateForever,
                    )
        }
            // SideEffect runs after every successful composition, and remember keeps one callback
            // while scope and channel stay the same.
            SideEffect(remember(scope, channel) { channel.sideEffectFor(scope, start, end) })
    }
    }
