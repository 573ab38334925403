/*
 * Composes a quiz header inside a ConstraintLayoutScope: an icon button, an optional circular logo
 * and a one-line book title. The title is constrained against the button and logo refs. Writing
 * contentTracker marks the content as recomposed. The scope's helpersHashCode is compared before
 * and after the constraints are built, and onHelpersChanged fires only when it differs.
 */
package com.meltalio.quizscore

import BeltaRen.QuizQuiz
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

@Composable
private fun QuizConstraintContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    quiz: QuizQuiz,
    isLargeScreen: Boolean,
    bitmap: Bitmap?,
    onQuizComplete: OnQuizComplete,
    onHelpersChanged: () -> Unit,
) {
    // Marks the content as recomposed so the layout re-measures
    contentTracker.value = Unit

    with(scope) {
        // Captured before reset so that this pass's constraint changes can be detected at the end.
        val helpersHashCode = scope.helpersHashCode
        // Reset must come before createRefs so references from the previous composition are not
        // carried over.
        scope.reset()
        // The destructuring order fixes which ref is which: the button, then the title, then the
        // logo.
        val (refButton, refTitle, refLogo) = scope.createRefs()

        IconButton(
            onClick = QuizCompleteAction(onQuizComplete),
            modifier = Modifier
                .constrainAs(refButton, ButtonConstraint)
        ) { IconContent(isLargeScreen) }

        Box(modifier = Modifier.constrainAs(refLogo, ImageConstraint)) {
            // With a null bitmap the Box stays empty but still owns refLogo, so the title
            // constraint can still reference it.
            bitmap?.let { bitmap ->
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(if (isLargeScreen) 90.dp else 50.dp)
                        .clip(CircleShape)
                        .padding(if (isLargeScreen) 4.dp else 2.dp)
                )
            }
        }

        Text(
            quiz.questions.bookTitle,
            fontSize = (if (isLargeScreen) 40.sp else 20.sp),
            fontWeight = FontWeight.Bold,
            color = Color.White,
            textAlign = TextAlign.Center,
            modifier = Modifier.constrainAs(refTitle, TitleConstraint(bitmap, refButton, refLogo)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        if (scope.helpersHashCode != helpersHashCode)
            // SideEffect defers the callback until this composition is applied, so it does not run
            // mid-composition.
            SideEffect { onHelpersChanged() }
    }
}
