/*
 * Builds the body of a constraint layout holding a button and a looping Lottie animation, both
 * constrained to the parent. Each composition first writes contentTracker, which the measure
 * policy reads, so a recomposed body also triggers a new measure pass. The scope is reset before
 * refs are created, so ids and constraints are rebuilt from scratch every time. After composition,
 * a SideEffect copies the scope's container into a RawConstraintSet. The first copy fills both
 * start and end, and every later copy is offered to the channel. The remembered click handler and
 * constrain blocks keep the same instance until their keys change.
 */
package com.meltalio.drawyourdoodlecore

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
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import com.meltalio.drawpadscore.R

import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: ()-> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<Any?>
): @Composable ()->Unit {
    @Composable
    override fun invoke() {
        // Assigning on every pass counts as a state write, so snapshot readers of contentTracker
        // are invalidated each time this content recomposes.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already set stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Without this reset, refs and constraints from the previous composition would pile up
        // before createRefs hands out new ids.
        scope.reset()
        val (button, avatarClick) = scope.createRefs()
        val color =  ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.DrawYourDoodle_button_color)
        )
        Button(
            onClick = remember(onStartTap,navController,selectedCard){
                ButtonClick(onStartTap,navController, selectedCard)
            },
            modifier = with(scope) {
                // Large screens get a 160x85 dp button and others get 100x50 dp. Clipping happens
                // before constrainAs, so the rounded 4 dp corners apply to the constrained box.
                Modifier.height(if(isLargeScreen) 85.dp else 50.dp)
                    .width(if(isLargeScreen) 160.dp else 100.dp)
                    .clip(RoundedCornerShape(4.dp)).constrainAs(button, remember(isPortrait){
                        ButtonConstraints(isPortrait)})
            },colors = color){
            ButtonLabel(isLargeScreen)
        }
        // The composition loads asynchronously, so loadingAnimation.value is null until the raw
        // resource has been parsed.
        val loadingAnimation = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
        LottieAnimation(
            composition = loadingAnimation.value,
            modifier = with(scope) {
                // The square is 150 dp on large screens and 100 dp otherwise. It is linked to all
                // four parent edges, and the start margin (120 dp or 60 dp) pushes it off centre
                // toward the end.
                Modifier.size(if(isLargeScreen) 150.dp else 100.dp).constrainAs(avatarClick,
                    constrainBlock = remember<ConstrainScope.() -> Unit>(isLargeScreen) {
                        {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start, margin = if(isLargeScreen) 120.dp else 60.dp)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        }
                    })
            },
            iterations = LottieConstants.IterateForever
        )
        // The first constraint set fills start and end; later ones are sent through the channel
        val content = remember(scope, channel) {
            {
                // The container is cloned so that the next scope.reset and rebuild do not alter a
                // set that has already been stored or sent.
                val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
                if(start.value != null && end.value != null) {
                    // trySend never suspends, so if the channel cannot accept the set right now,
                    // this snapshot is not delivered.
                    channel.trySend(rawConstraintSet)
                } else {
                    // On the first pass both states hold the same instance, because end copies
                    // start after the assignment.
                    start.value = rawConstraintSet
                    end.value = start.value
                }
            }
        }
        // SideEffect runs only after a composition has been applied, so the snapshot reflects the
        // constraints just declared above.
        SideEffect(content)
    }
}
