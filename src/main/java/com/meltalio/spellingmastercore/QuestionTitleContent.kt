/*
 * Composes the current question's title inside a ConstraintLayout scope as plain white text,
 * top-start aligned, at most three lines with an ellipsis. Padding and font size grow when
 * isLargeScreen is set. It writes contentTracker and resets the scope before declaring its single
 * reference. It compares the scope's helpersHashCode before and after that work and, only when the
 * value differs, runs onHelpersChanged as a SideEffect after composition.
 */
package com.meltalio.spellingmastercore

import SpellingmasterModel.SpellingMasterQuestion
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.core.text.HtmlCompat

internal class QuestionTitleContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val currentQuestion: SpellingMasterQuestion
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Captured before reset, so the comparison covers everything this pass does to the scope,
        // reset included.
        val helpersHashCode: Int = scope.helpersHashCode
        with(scope) {
            reset()
            val (title) = createRefs()

            Box(modifier = Modifier
                .constrainAs(title, TitleNoOpBlock)
                .padding(start = if (isLargeScreen) 16.dp else 8.dp), contentAlignment = Alignment.TopStart) {
                val paddingSpacer =
                    if (isLargeScreen) 12.dp else 6.dp
                // The parsed Spanned is turned into a String below, keeping the characters and
                // dropping any styling spans.
                val sourceQuestion = currentQuestion.question_title
                // display the HTML question title as plain text
                val questionTitle = HtmlCompat.fromHtml(sourceQuestion, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()

                Text(
                    text = questionTitle,
                    modifier = Modifier.padding(all = paddingSpacer),
                    color = Color.White,
                    fontSize = if (isLargeScreen) 28.sp else 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }

            // If the pass leaves helpersHashCode at a value other than the one captured above,
            // onHelpersChanged runs after the composition commits; an unchanged value schedules
            // nothing.
            val constraintSections = scope.helpersHashCode != helpersHashCode
            if (constraintSections) {
                SideEffect(
                    effect = onHelpersChanged
                )
            }
        }
    }
}
