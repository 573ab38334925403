/*
 * Composes one question's text as a single constrained box inside a ConstraintLayoutScope, then
 * after each composition snapshots the scope's layout description as a RawConstraintSet. The first
 * snapshot seeds both start and end, and every later one goes to channel. Content must run inside
 * the owning constraint layout, because it resets that scope and writes states that measurement
 * reads.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.Question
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
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.channels.Channel

class ConstraintContent(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel: Channel<RawConstraintSet>,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val currentQuestion: Question,
    val isLargeScreen: Boolean,
    val isSmallHeight: Boolean
) {

    @Composable
    fun Content(){
        // This write runs on every composition. When the measure policy is given the same
        // contentTracker instance, this ties measurement to content.
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references from the previous composition before createRefs runs, so
        // questionBox is rebuilt on each pass.
        scope.reset()
        val (questionBox) = scope.createRefs()
        val questionText = currentQuestion.questionContent.text.content
        val questionBoxConstraint = remember { ConstrainAsBlock }
        Box(modifier = scope
            .constrainAs(Modifier, questionBox, questionBoxConstraint)
            .padding(start = if (isLargeScreen) 16.dp else 8.dp),
            contentAlignment = Alignment.TopStart) {
            // Markup is stripped to plain text. The size is 14sp whenever isSmallHeight is true,
            // otherwise 28sp on large screens and 17sp on the rest.
            Text(
                text = HtmlCompat.fromHtml(questionText, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                modifier = Modifier.padding(all = if (isLargeScreen) 12.dp else 6.dp),
                color = Color.White,
                fontSize = if (isSmallHeight) 14.sp else if (isLargeScreen) 28.sp else 17.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
        // The lambda is remembered per scope and channel, and SideEffect runs it after each
        // successful composition. On the first run start is null, so the snapshot is stored in
        // both. On later runs trySend is called, which does not suspend and whose failure result
        // is ignored.
        SideEffect(remember(scope, channel) {
            {
                val content = RawConstraintSet(scope.containerObject.clone())
                if (start.value == null || end.value == null) {
                    start.value = content
                    end.value = start.value
                } else {
                    channel.trySend(content)
                }
            }
        })
    }

}
