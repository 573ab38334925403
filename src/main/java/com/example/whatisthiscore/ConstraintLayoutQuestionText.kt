/*
 * Lays out the question text of a constraint layout as a composable object. It resets the shared
 * scope and places one padded box holding the question, converted from HTML to plain text and cut
 * to three lines with an ellipsis. Padding and font size follow isLargeScreen. If building the
 * layout changed the scope's helper hash, onHelpersChanged runs after composition.
 */
package com.example.whatisthiscore

import Model.WhatIsThisQuestion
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

internal class ConstraintLayoutQuestionText(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val currentQuestion: WhatIsThisQuestion
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Captured before reset so that it can be compared with the hash after this pass's
        // constraints are built.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (questiontext) = scope.createRefs()
        Box(modifier = with(scope) { Modifier.constrainAs(questiontext, QuestionTextConstrainBlock) }
            .padding(start = if (isLargeScreen) 16.dp else 8.dp), contentAlignment = Alignment.TopStart){
            // fromHtml gives styled text; toString keeps only its characters, so a question
            // wrapped in bold tags shows as plain words.
            Text(
                text = HtmlCompat.fromHtml(currentQuestion.qst.text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                modifier = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp),
                color = Color.White,
                fontSize = if (isLargeScreen) 28.sp else 17.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
        // onHelpersChanged is scheduled only on passes where the hash differs, and it runs after
        // composition succeeds rather than during it.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(
                effect = onHelpersChanged
            )
        }
    }

}
