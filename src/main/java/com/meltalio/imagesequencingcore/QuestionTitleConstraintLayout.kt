/*
 * Lays out the current question's book title as plain white text of up to three lines, 64dp below
 * the top of a caller-supplied ConstraintLayoutScope. It also records each resulting constraint
 * state. After every applied composition, a SideEffect wraps a clone of the scope's container
 * object in a RawConstraintSet. The first set seeds both the start and end states, and later sets
 * are offered to the channel instead. The composition source is switched to Content only while it
 * is still Unknown, and contentTracker is written on every pass.
 */
package com.meltalio.imagesequencingcore

import ValteTra.Question

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.core.text.HtmlCompat

import kotlinx.coroutines.channels.Channel

@Composable
fun QuestionTitleConstraintLayout(
    contentTracker: MutableState<Any>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    currentQuestion: Question,
    isLargeScreen: Boolean
) {
    contentTracker.value = Unit
    // A source that has already been set to something other than Unknown is left unchanged.
    if (compositionSource.value == CompositionSource.Unknown) compositionSource.value = CompositionSource.Content
    scope.reset()
    val (questionRef) = scope.createRefs()
    val questionText = currentQuestion.book_title
    Box(
        modifier = scope.constrainAs(Modifier, questionRef) {
            top.linkTo(parent.top, margin = 64.dp)
            // The qualifier is needed because the start and end parameters shadow the constraint
            // anchors inside this block.
            this.start.linkTo(parent.start)
            this.end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }.padding(start = if (isLargeScreen) 16.dp else 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = HtmlCompat.fromHtml(questionText, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
            modifier = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp),
            color = Color.White,
            fontSize = if (isLargeScreen) 28.sp else 17.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
    }
    // Seeds start/end with the first constraint set, later sets go through the channel
    val onChanged: () -> Unit = remember(scope, channel) {
        {
            // The set is built at the moment the effect runs, after this pass has added its
            // constraints to the scope.
            val set = RawConstraintSet(scope.containerObject.clone())
            // Both states are assigned together, so they are either both null or both set. On the
            // first run, set1 becomes start and end; on the second, set2 goes to the channel.
            // trySend does not suspend, so a set is dropped if the channel is full or closed.
            if (start.value != null && end.value != null) channel.trySend(set)
            else {
                start.value = set
                // End receives the very same instance as start, so both states begin identical.
                end.value = start.value
            }
        }
    }
    SideEffect(onChanged)
}
