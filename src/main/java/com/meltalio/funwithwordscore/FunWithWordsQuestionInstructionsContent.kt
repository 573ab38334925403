/*
 * Builds the composable body of a constraint layout that shows the question's instructions as up
 * to three lines of white text. Each run marks the composition source as content if it is still
 * unknown, resets the scope, creates one reference and renders the HTML-parsed instructions. After
 * each applied composition, a remembered FunWithWordsQuestionSetCapture snapshots the scope's
 * constraints. The snapshot goes into start and end, or into channel once both are set.
 */
package com.meltalio.funwithwordscore

import WelsaRen.FunWithWordsQuizMaster
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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

internal class FunWithWordsQuestionInstructionsContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val funWithWords: FunWithWordsQuizMaster,
    private val isLargeScreen: Boolean
    ) :
    Function2<Composer, Int, Unit> {
    // Layout content; run with the composer handed to invoke
    private val content: @Composable () -> Unit = {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            // Only an Unknown source is replaced, so a source already set to another value is left
            // as it is.
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        val (text) = scope.createRefs()

        val bossText = funWithWords.questions.instructions.value
        // Text Content
        Box(
            modifier = with(scope) {
                // No links are set, so the text box has a reference but no constraints to the
                // parent.
                Modifier.constrainAs(text) {

                }
            }.padding(start = if(isLargeScreen) 16.dp else 8.dp), // Modifier for the component
            contentAlignment = Alignment.TopStart, // Alignment of the text inside the container
        ) {
            // The outer start padding and the text's own padding add up at the leading edge: 16 +
            // 12 = 28dp on large screens, 8 + 6 = 14dp otherwise. Text past three lines is cut
            // with an ellipsis.
            Text(
                "${HtmlCompat.fromHtml(bossText, HtmlCompat.FROM_HTML_MODE_COMPACT)}",
                modifier = Modifier.padding(if(isLargeScreen) 12.dp else 6.dp),
                textAlign = TextAlign.Start,
                fontSize = if(isLargeScreen) 28.sp else 17.sp, // Set the text size for the content
                color = Color.White,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3

            )
        }
        SideEffect(
            remember(scope, channel) {
                // Keyed on scope and channel, so one capture object is kept across recompositions,
                // while SideEffect runs it after every applied composition.
                FunWithWordsQuestionSetCapture(scope, start, end, channel)
            }
        )
    }

    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
