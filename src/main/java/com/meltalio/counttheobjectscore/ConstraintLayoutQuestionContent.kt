/*
 * Composes the question area of a ConstraintLayout: one reference holds a padded box with the
 * question text, stripped of HTML and capped at three lines with an ellipsis. The composition
 * source is claimed as content if still unknown, and the scope is reset before its reference is
 * declared. After composition, a remembered ConstraintLayoutSetConstraints runs as a side effect.
 * It publishes a snapshot of the scope's constraints into start and end, or into the channel.
 */
package com.meltalio.counttheobjectscore

import AlvaFen.Question

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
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

    //question text
    @Composable
    fun ConstraintLayoutQuestionContent(
        contentTracker: MutableState<Unit>,
        compositionSource: Ref<CompositionSource>,
        scope: ConstraintLayoutScope,
        channel: Channel<RawConstraintSet>,
        start: MutableState<RawConstraintSet?>,
        end: MutableState<RawConstraintSet?>,
        currentQuestion: Question,
        isLargeScreen: Boolean
    ) {
        // Tracking updates to the content
        contentTracker.value = Unit
        // Only a pass that finds the source still Unknown sets it, so a source already set
        // elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            // While the source is still unknown, mark the content as the current source.
            compositionSource.value = CompositionSource.Content
        }
        // Cleared before createRefs so this pass declares its reference afresh.
        scope.reset()


        with(scope) {

            //defs
            val (Question) = createRefs()

            // The padding follows constrainAs, so it insets the content within the constrained
            // area: 16.dp at the start on large screens and 8.dp otherwise.
            Box(
                modifier = Modifier
                    .constrainAs(Question) {
                        QuestionConstrain()
                    }
                    .padding(
                        start = if (isLargeScreen) 16.dp else 8.dp
                    )
            ) {
                // The HTML is parsed and then reduced with toString, which keeps only the
                // characters, so "<b>How many?</b>" shows as "How many?" without bold.
                Text(
                    text = HtmlCompat.fromHtml(
                        currentQuestion.qst.text,
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    ).toString(),
                    color = Color.White,
                    fontSize = if (isLargeScreen) 28.sp else 17.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    maxLines = 3,
                    modifier = Modifier
                        .padding(
                            horizontal = if (isLargeScreen) 12.dp else 6.dp
                        ),
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // Notify measurer that content has changed
        val setConstraints = remember(scope, channel) {
            // Keyed on scope and channel only, so the same instance is reused across
            // recompositions, and the start and end states it captured first stay in use.
            ConstraintLayoutSetConstraints(scope, start, end, channel)
        }
        // It runs after every successful composition, so each recomposition publishes a fresh
        // constraint snapshot.
        SideEffect(setConstraints)
    }
