/*
 * Shows the current question's prompt at the top start of a constraint layout. It takes the first
 * text entry, or a fallback string when there is none, strips its HTML to plain text and draws it
 * in white, sized for large or normal screens. Because invoke resets the scope, it compares the
 * scope's helper hash before and after composing and calls onHelpersChanged after composition when
 * the two differ.
 */
package com.meltalio.findtheobjects

import Model.FindTheObjectsQuestion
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.core.text.HtmlCompat

internal class QuestionTextConstraintContent (
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val currentQuestion: FindTheObjectsQuestion,
    private val isLargeScreen: Boolean,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        contentTracker.value = Unit
        val scope = this.scope
        // Read before reset so the comparison below can tell whether this run changed the helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (prompt) = scope.createRefs()
        // An empty text list yields the fallback string instead of failing.
        val text = currentQuestion.questionDetails.textList.firstOrNull()?.value ?: "No text available"
        Box(
            modifier = with(scope) { Modifier.constrainAs(prompt, remember{ topStartConstraints }) }.padding(
                start = if (isLargeScreen) 16.dp else 8.dp
            ),
            contentAlignment = Alignment.TopStart) {
            // Parse the HTML and keep only its plain text
            val sanitizedText = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
            // Long prompts stop at three lines and end with an ellipsis.
            Text(
                text = sanitizedText,
                modifier = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp),
                color = Color.White,
                fontSize = if (isLargeScreen) 28.sp else 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
        if (scope.helpersHashCode != helpersHashCode) {
            // Deferring the callback to SideEffect runs it only once this composition has been
            // applied.
            SideEffect {
                onHelpersChanged()
            }

        }
    }
}
