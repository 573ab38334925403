/*
 * Inline constraint-layout content for a quiz question screen, made of a full-size answer button
 * and a top-centred progress label. On each composition it writes the content tracker, resets the
 * scope and creates two references. It then works out whether the current question is the last
 * one, and that flag feeds both the button's click action and its content. The click action is
 * kept with remember and is rebuilt only when one of the listed keys changes. At the end, a
 * changed helpers hash schedules onHelpersChanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.counttheobjectscore

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class InlineConstraintQuestionContent(
    private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val onHelpersChanged: () -> kotlin.Unit,
    private val limitQuestions: kotlin.Boolean,
    private val selectedCardCount: kotlin.Int,
    private val countTheObjects: AlvaFen.CountTheObjectsQuizMaster,
    private val viewModel: Util.CountTheObjectsViewModel,
    private val isCorrectCardSelected: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val navController: androidx.navigation.NavController,
    private val isSelectionLocked: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val hasPlayedAudio: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val context: android.content.Context,
    private val defaultColor: androidx.compose.ui.graphics.Color,
    private val shuffledQuestions: List<*>,
    private val isLargeScreen: kotlin.Boolean,
    private val mediaPlayer: androidx.compose.runtime.MutableState<android.media.MediaPlayer?>,
) : @androidx.compose.runtime.Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Writing the tracker during composition invalidates any measure pass that reads it, so
        // the layout remeasures whenever this content recomposes.
        contentTracker.value = Unit
        // Captured before reset so the check at the end can tell whether helper definitions
        // changed during this composition.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (button, helpText) = scope.createRefs()
        // The question cap is the smaller of the limit and the list size. For example,
        // limitQuestions with 8 selected cards and 6 questions gives 6, and no limit with 3
        // questions gives 3.
        val maxQuestions = if (limitQuestions) {
            minOf(selectedCardCount, countTheObjects.getQuestions().getQuestionsList().size)
        } else {
            minOf(5, countTheObjects.getQuestions().getQuestionsList().size)
        }
        // questionIndex counts from zero, so with maxQuestions 5 the last question is index 4.
        // With an empty list, maxQuestions is 0 and the comparison is against -1.
        val isLastQuestion = viewModel.questionIndex == (maxQuestions - 1)
        Button(
            onClick = remember(
                isCorrectCardSelected,
                isLastQuestion,
                navController,
                viewModel,
                isSelectionLocked,
                hasPlayedAudio,
                context,
            ) {
                com.meltalio.counttheobjectscore.CountTheObjectsAnswerAction(
                    isCorrectCardSelected,
                    isLastQuestion,
                    navController,
                    viewModel,
                    isSelectionLocked,
                    hasPlayedAudio,
                    context,
                    mediaPlayer,
                )
            },
            modifier = with(scope) { Modifier
                .fillMaxSize()
                .constrainAs(button) { top.linkTo(parent.top) // Anchor at the top
                    start.linkTo(parent.start) // Anchor at the start
                    end.linkTo(parent.end) // Anchor at the end
                    width = androidx.constraintlayout.compose.Dimension.Companion.fillToConstraints // Fill the constrained width
                    height = androidx.constraintlayout.compose.Dimension.Companion.fillToConstraints // Explicitly fill height
                } },
            content =com.meltalio.counttheobjectscore.CountTheObjectsButtonContent(isLastQuestion, isLargeScreen),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = defaultColor
            )
        )
        // Display the current question number and total number of questions (top center)
        Text(
            text = "${viewModel.questionIndex + 1} of ${shuffledQuestions.size}",
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = (if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6)
                .copy(fontSize = if (isLargeScreen) 26.sp else 16.sp),
            textAlign = TextAlign.Center,
            modifier = with(scope) { Modifier
                .constrainAs(helpText) { top.linkTo(parent.top) // Anchor at the top
                    start.linkTo(parent.start) // Anchor at the start
                    end.linkTo(parent.end) // Anchor at the end
                }
                .padding(0.dp, 0.dp, if (isLargeScreen) 25.dp else 16.dp, 0.dp) }
        )
        // A different hash means helpers changed in this pass. SideEffect runs the callback after
        // the composition is applied, not while composing.
        if (helpersHashCode != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
