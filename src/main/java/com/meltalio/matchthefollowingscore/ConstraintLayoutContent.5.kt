/*
 * Composes one question heading inside a ConstraintLayout scope: it resets the scope's references,
 * constrains a padded box to the first reference and puts a white label of up to three lines
 * inside it. Each call writes the content tracker, then compares the scope's helper hash taken
 * before composing with the hash after. When the two differ, onHelpersChanged is scheduled to run
 * after composition. The two size flags choose the font size and the padding.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Content of the question heading inside a ConstraintLayout.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isSmallHeight: Boolean,
    private val isLargeScreen: Boolean
) {

    /**
     * Composes the Heading of App .
     */
    @Composable
    operator fun invoke() {
        //Tracking of Recomposition of the ConstraintLayout content
        contentTracker.value = Unit
        // The hash is read before reset so that the later comparison shows whether this
        // composition changed the helpers.
        val previousHelperHash = scope.helpersHashCode

        //Reference is reset when ConstraintLayout is called
        scope.reset()

        // Destructuring takes only the first reference from createRefs.
        val (questionHeading) = scope.createRefs()

        Box(
            modifier = with(scope) {
                Modifier.constrainAs(questionHeading, QuestionTextConstraints)
            }
                .padding(start = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {

            val questionTextLabel = stringResource(R.string.QuestionText)
            // Small height takes priority: if both flags are true the size is 12, large screen
            // alone gives 22, and neither gives 14.
            val fontSizeQuestion = if (isSmallHeight) 12 else if (isLargeScreen) 22 else 14
            Text(
                text = questionTextLabel,
                modifier = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp),
                color = Color.White,
                fontSize = fontSizeQuestion.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
        // Side-effect to track the helper content used within a ConstraintLayout
        if (previousHelperHash != scope.helpersHashCode) {

            // SideEffect runs the callback only after the composition is applied, not while
            // composing.
            SideEffect(onHelpersChanged)
        }
    }
}
