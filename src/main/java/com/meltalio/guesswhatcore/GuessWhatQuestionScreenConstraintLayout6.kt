/*
 * Composes the question text in a constraint layout scope and then records the resulting
 * constraints. Text entries whose order is 2 are transformed and joined with newlines, and HTML
 * markup is reduced to plain text. The result is shown in at most three lines with an ellipsis.
 * After each applied composition, the action below either sets the first start and end constraint
 * snapshots or sends a new snapshot to the channel.
 */
package com.meltalio.guesswhatcore

import BelsaVik.Question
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

internal class GuessWhatQuestionScreenConstraintLayout6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val currentQuestion: Question,
    private val isLargeScreen: Boolean
) {

    @Composable
    operator fun invoke() {
        // Marks the content as changed so the layout is measured again
        contentTracker.value = Unit
        // Only Unknown is changed to Content, so any other source set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        
        with(scope) {
            reset()

            val (question) = createRefs()

            // For entries with orders 1, 2 and 2, only the two order-2 entries are transformed and
            // joined as "first\nsecond".
            val text = currentQuestion.qst.textList
                .filter { it.order == 2 }
                .joinToString("\n", transform = QuestionTextTransform)

            // The outer start padding is 16dp on large screens and 8dp otherwise, and the inner
            // text padding is 12dp or 6dp on every side.
            Box(
                modifier = Modifier
                    .constrainAs(question, ConstrainQuestionLayout)
                    .padding(start = if (isLargeScreen) 16.dp else 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Calling toString drops the spans that fromHtml produced, so only the plain
                // characters reach Text, whatever the variable's name suggests.
                val annotatedString = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
                Text(
                    text = annotatedString,
                    modifier = Modifier.padding(
                        horizontal = if (isLargeScreen) 12.dp else 6.dp,
                        vertical = if (isLargeScreen) 12.dp else 6.dp
                    ),
                    color = Color.White,
                    fontSize = if (isLargeScreen) 28.sp else 17.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }

            // The action is remembered with scope and channel as keys, so the same instance runs
            // after each composition. Start and end are passed as states, so their current values
            // are read when it runs.
            SideEffect(
                remember(scope, channel) {
                    GuessWhatQuestionScreenConstraintLayout6Action(
                        scope = scope,
                        start = start,
                        end = end,
                        channel = channel
                    )
                }
            )
        }
    }
}
