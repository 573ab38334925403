/*
 * The question screen's bottom bar, anchored to the bottom of its ConstraintLayout, shows progress
 * and score on the left and a single action button on the right.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * The question screen's bottom row at [questionRef]: which question of [cardCount] this is, the
 * points so far, and NEXT ([onClick]) or, on the last question, SUBMIT ([onSubmit]).
 */
@Composable
fun ConstraintLayoutScope.Navigations(
    questionRef: ConstrainedLayoutReference, isStart: Boolean, isEnd: Boolean, isEnabled: Boolean, enableColor: Color,
    onClick: () -> Unit, questionScore: Int, onSubmit: () -> Unit, index: Int, cardCount: Int, attempt: Int
) {
    // Either condition marks the last question: with cardCount 5, index 4 counts (4 >= 4), and
    // with cardCount 0 even index 0 does (0 >= -1). In that case the button calls onSubmit instead
    // of onClick.
    val isLastQuestion = isEnd || index >= cardCount - 1
    Row(
        modifier = Modifier.constrainAs(questionRef) {
            // Linking both start and end to the parent centers the row horizontally, and
            // fillMaxWidth then stretches it across.
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The index is zero-based, so index 2 of 5 with score 3 shows "3/5  ★ 3"; weight 1f lets
        // the text take the spare width and pushes the button to the end.
        Text("${index + 1}/$cardCount  ★ $questionScore", Modifier.weight(1f), color = Color.DarkGray)
        Button(
            onClick = if (isLastQuestion) onSubmit else onClick,
            enabled = isEnabled,
            colors = ButtonDefaults.buttonColors(backgroundColor = enableColor)
        ) { ButtonLabel(isLastQuestion, false) }
    }
}
