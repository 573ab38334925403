/*
 * Draws quiz progress inside a constraint layout scope: one numbered circle per question plus a
 * score label, each placed by constraints chosen from the screen size. Each invocation from
 * composition resets the scope, rebuilds references and children, and compares the scope's helper
 * hash before and after, reporting a change through onHelpersChanged. Circle fill follows
 * per-question results in review mode and circleColors otherwise, while the border marks the
 * current question.
 */
package com.meltalio.quizscore

import BeltaRen.Question
import Util.QuizViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class QuizScoreConstraintContent(
    private val contentTracker: MutableState<Any>,
    private val scope: ConstraintLayoutScope,  // ✅ Reuse the same scope
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isReviewMode: Boolean,
    private val totalScore: Int,
    private val defaultColor: Color,
    private val shuffledQuestions: List<Question>,
    private val quizViewModel : QuizViewModel,
    private val correctColor: Color,
    private val incorrectColor: Color,
    private val circleColors : SnapshotStateList<Color>,
    private val currentQuestionIndex : MutableState<Int>,
    private val score : MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit // Reassign the tracker so its readers recompose with this content

        // Captured before reset and before any children are built, so the check at the end detects
        // whether building this content changed the helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()

        with(scope) {
            // References are created after reset, so each invocation registers them anew in the
            // scope.
            val (questionRow, scoreRef) = createRefs() // ✅ Create both refs from the same scope

            // ✅ Question Row
            Row(
                    modifier = Modifier
                        .constrainAs(questionRow, remember(isLargeScreen) { rowConstraints(isLargeScreen) })
                        .padding(if (isLargeScreen) 16.dp else 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(if (isLargeScreen) 16.dp else 8.dp, Alignment.Start),
                     verticalAlignment = Alignment.Top
             ) {
                    // One index drives the view-model state, the fallback color and the label, so
                    // all three sources must follow the order of shuffledQuestions.
                    shuffledQuestions.forEachIndexed { index, question ->
                        val questionState = quizViewModel.getQuestionState(index)

                        // In review mode an answered question shows correctColor or
                        // incorrectColor; otherwise circleColors at that index is used, or light
                        // gray when the list is too short, e.g. index 5 with four colors.
                        val circleColor = when {
                            isReviewMode && questionState.isAnswered && questionState.isCorrect -> correctColor
                            isReviewMode && questionState.isAnswered && !questionState.isCorrect -> incorrectColor
                            else -> circleColors.getOrNull(index) ?: Color.LightGray
                        }

                        Box(
                            modifier = Modifier
                                .size(if (isLargeScreen) 48.dp else 28.dp)
                                .background(circleColor, CircleShape)
                                .border(
                                    width = if (isLargeScreen) 4.dp else 2.dp,
                                    color = if (index == currentQuestionIndex.value) Color.Black else when (circleColor) {
                                        // The current question is checked first and always gets
                                        // black; other borders copy the fill only when it equals
                                        // correctColor or incorrectColor, which circleColors can
                                        // also produce outside review mode.
                                        correctColor -> correctColor
                                        incorrectColor -> incorrectColor
                                        else -> Color.LightGray
                                    },
                                    shape = CircleShape
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // Labels are one-based: index 0 shows 1.
                            Text(
                                text = "${index + 1}",
                                color = Color.White,
                                fontSize = if (isLargeScreen) 23.sp else 13.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }

                // Outside review mode the live score state is read here, so its changes recompose
                // this content.
                val optimizedScore = if (isReviewMode) totalScore else score.value
    // ✅ Score Display
            Text(
                    text = "Score: ${optimizedScore}",
                    modifier = Modifier
                        .background(defaultColor)
                        .constrainAs(scoreRef, remember(isLargeScreen) { scoreConstraints(isLargeScreen) })
                        .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp, vertical = if (isLargeScreen) 10.dp else 5.dp),
                    color = Color.White,
                    fontSize = if (isLargeScreen) 24.sp else 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
            )


            // SideEffect defers the callback until this composition is applied, so a discarded
            // composition never reports the change.
            if (scope.helpersHashCode != helpersHashCode) {
                SideEffect { onHelpersChanged() }
            }
        }
    }
}
