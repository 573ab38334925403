/*
 * Builds the quiz start screen inside a constraint layout scope: a back arrow pinned to the
 * top-left corner, a start image filling the area above a guideline at 80% of the height, and a
 * start button centred in the band below it. Each composition writes contentTracker so the measure
 * policy measures again, records the composition source, then clears the scope and rebuilds its
 * references and constraints. After the composition is applied, a side effect snapshots the
 * resulting constraints into the start and end states or the channel through CaptureConstraintSet.
 * Sizes and paddings switch to larger values when isLargeScreen is true.
 */
package com.meltalio.quizscore

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * selectedCard is not read here; it is handed, with the nav controller and onStartTap, to the
 * start button's tap handler.
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onQuizStartBack: OnQuizStartBack,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<CardName?>,
) {
    @Composable
    operator fun invoke() {

        // The measure policy reads this state, so writing it here makes it
        // measure again whenever the content recomposes
        contentTracker.value = Unit

        // Record that the content has been composed at least once
        if (compositionSource.value == CompositionSource.Unknown) compositionSource.value =
            CompositionSource.Content

        // Reset comes first so that the references and guideline created below start from a
        // cleared scope on every recomposition.
        scope.reset()
        with(scope) {
            // Three references, one for each constrained child below: back arrow, start image box
            // and start button.
            val (topRef, content, bottomRef) = scope.createRefs()
            // At 0.8 of the parent height, an 800 px tall layout puts the guideline at 640 px,
            // with the image area above it and the button band below it.
            val guideline = scope.createGuidelineFromTop(0.8f)
            // Padding comes after size, so it shrinks the drawn arrow inside the fixed 40 or 60 dp
            // bounds rather than enlarging them; the tap shows no ripple because indication is
            // null.
            Image(
                painter = painterResource(id = R.drawable.backarrow),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 60.dp else 40.dp)
                    .constrainAs(topRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .padding(
                        start = if (isLargeScreen) 20.dp else 10.dp,
                        top = if (isLargeScreen) 20.dp else 10.dp,
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onQuizStartBack() },
                contentScale = ContentScale.Crop,
            )
            Box(
                modifier = Modifier.constrainAs(content) {
                    // fillToConstraints makes the box span exactly between its links: the full
                    // parent width, and from the parent top down to the guideline.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(guideline)
                },
                contentAlignment = Alignment.Center
            ) {
                // Fit keeps the whole image visible inside the box, leaving empty space where the
                // aspect ratios differ.
                Image(
                    painter = painterResource(id = R.drawable.start_quiz),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
            Button(
                onClick = remember(onStartTap, navController, selectedCard) {
                    StartQuizTap(onStartTap, navController, selectedCard)
                },
                modifier
                = Modifier
                    .height(if (isLargeScreen) 90.dp else 50.dp)
                    .width(if (isLargeScreen) 180.dp else 100.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .constrainAs(bottomRef) {
                        // Both horizontal sides link to the parent, and top and bottom link to the
                        // guideline and the parent bottom, so the fixed-size button is centred in
                        // the lower 20% band.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(guideline)
                        bottom.linkTo(parent.bottom)
                    },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor =
                    colorResource(id = R.color.Quiz_button_color)
                ),
            ) { ButtonLabel(isLargeScreen = isLargeScreen) }
        }

        // SideEffect runs after every successful composition, so the snapshot captures the
        // constraints just built above.
        SideEffect(remember(scope, channel) { CaptureConstraintSet(scope, start, end, channel) })
    }
}
