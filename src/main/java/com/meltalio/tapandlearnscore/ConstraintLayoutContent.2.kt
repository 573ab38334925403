/*
 * Emits the header's children into the given ConstraintLayout scope with fresh references, then
 * runs ApplyConstraintSetInner as a side effect after each applied composition. The start, end and
 * channel parameters are shared with the enclosing layout and receive the constraints it captures.
 */
package com.meltalio.tapandlearnscore

import TapAndLearnsModel.TapAndLearn

import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Header content of the question screen's ConstraintLayout: a back button and the centred title.
 */
@Composable
fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
compositionSource: Ref<CompositionSource>,
scope: ConstraintLayoutScope,
channel: Channel<RawConstraintSet>,
start: MutableState<RawConstraintSet?>,
end: MutableState<RawConstraintSet?>,
    onTapAndLearnComplete: OnTapAndLearnComplete,
    isLargeScreen: Boolean,
    tapAndLearn: TapAndLearn
) {
    contentTracker.value = Unit
    run {
        // Only an Unknown source is switched to Content; any other value already set is left as it
        // is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
    }
    // Reset before createRefs so each run allocates its references afresh instead of adding to
    // those from the previous run.
    scope.reset()
    val (backButton, title) = scope.createRefs()
    // Keyed on the callback, so the same lambda is reused across recompositions until
    // onTapAndLearnComplete itself changes.
    val onClick = remember(onTapAndLearnComplete) { { onTapAndLearnComplete() } }

    IconButton(

        modifier = with(scope) {
            Modifier.constrainAs(backButton) {

            }
        },
        onClick = onClick
    ) {
    }

    Box(
        modifier = with(scope) { Modifier.constrainAs(title) { } },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = tapAndLearn.title,
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = if (isLargeScreen) 30.sp else 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }

    // Runs after each successful composition; the remembered instance is rebuilt only when scope
    // or channel changes, so it keeps the start and end states it was first given.
    SideEffect(
        effect =         remember(scope, channel) {
            ApplyConstraintSetInner(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        }
    )
}
