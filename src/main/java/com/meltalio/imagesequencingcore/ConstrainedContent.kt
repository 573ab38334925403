/*
 * Draws the "next" button and the "N of M" question counter inside a ConstraintLayout scope
 * supplied by the caller. Each composition writes the shared contentTracker, which
 * ConstraintMeasurePolicy reads during measurement, then resets the scope and creates fresh refs
 * for both children. The button's click behaviour is built once by ButtonClickHandler and cached.
 * The scope's helper hash is compared before and after composition, and onHelpersChanged runs
 * after commit if it moved.
 */
package com.meltalio.imagesequencingcore

import ValteTra.Question
import ValteTra.SequencingsQuizMaster
import Util.ImageSequencingViewModel
import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

/**
 * Implements a composable function type, so callers can pass an instance wherever a content lambda
 * is expected.
 */
class ConstrainedContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val imageSequencing: SequencingsQuizMaster,
    private val imageSequencingViewModel: ImageSequencingViewModel,
    private val shuffledChoices: MutableState<Any?>,
    private val navController: NavController,
    private val draggedItemIndex: MutableState<Any?>,
    private val currentQuestion: Question,
    private val hasPlayedAudio: MutableState<Any?>,
    private val context: Context,
    private val defaultColor: Color,
    private val shuffledQuestions: List<Any?>,
    private val isLargeScreen: Boolean,
    private val dragOffset: MutableState<Any?>,
    private val mediaPlayer: MutableState<Any?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker here makes the measure policy, which reads it, depend on this
        // composition.
        contentTracker.value = Unit
        // The hash is captured before reset so the comparison at the end can detect helpers added
        // or changed by this pass.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (buttonNext, questionLabel) = scope.createRefs()
        // With mSize true, 8 selected cards and 12 questions, the count is 8; with mSize false and
        // 3 questions, it is 3.
        val totalQuestions = if (mSize) minOf(selectedCardNumber, imageSequencing.questions.questionList.size) else minOf(5, imageSequencing.questions.questionList.size)
        // For a count of 5, only index 4 counts as last; with no questions the count is 0 and the
        // comparison is against -1.
        val isLastQuestion = imageSequencingViewModel.questionIndex == totalQuestions - 1
        // The handler is cached and only rebuilt when one of the listed keys changes.
        val onClick = remember(shuffledChoices, isLastQuestion, navController, draggedItemIndex, imageSequencingViewModel, currentQuestion, hasPlayedAudio, context) {
            ButtonClickHandler(
                shuffledChoices,
                isLastQuestion,
                navController,
                draggedItemIndex,
                dragOffset,
                imageSequencingViewModel,
                currentQuestion,
                hasPlayedAudio,
                context,
                mediaPlayer
            )
        }
        val modifier = Modifier.fillMaxSize()
        // Cached so the same constraint block instance is reused across recompositions.
        val constraintBlock: ConstrainScope.() -> Unit = remember { ButtonConstraintBlock }
        Button(
            onClick = onClick,
            modifier = with(scope) { modifier.constrainAs(buttonNext, constraintBlock) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = defaultColor
            ),
            content = ButtonContent(isLastQuestion, isLargeScreen)
        )
        // One-based counter over the questions played: index 0 of 7 reads "1 of 7".
        val questionText = "${imageSequencingViewModel.questionIndex + 1} of $totalQuestions"
        val modifier2 = Modifier
        val labelConstraintBlock: ConstrainScope.() -> Unit = remember { LabelConstraintBlock }
        // Padding is chained after constrainAs, so it applies inside the constrained bounds.
        val paddedModifier = with(scope) { modifier2.constrainAs(questionLabel, labelConstraintBlock) }
            .padding(end = if (isLargeScreen) 25.dp else 16.dp)
        val color = Color.White
        val weight = FontWeight.SemiBold
        val style = MaterialTheme.typography.let { typo ->
            if (isLargeScreen) typo.h5 else typo.h6
        }.copy(fontSize = if (isLargeScreen) 26.sp else 16.sp)
        Text(
            text = questionText,
            modifier = paddedModifier,
            color = color,
            fontWeight = weight,
            textAlign = TextAlign.Center,
            style = style
        )
        // SideEffect defers the callback until this composition is committed.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
