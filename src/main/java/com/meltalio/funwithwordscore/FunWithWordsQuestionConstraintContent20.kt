/*
 * Draws the bottom bar of a quiz question inside a ConstraintLayout scope: an answer button and an
 * "n of m" counter. It counts the current question's correct choices and how many of them are
 * selected, and wraps those counts in a remembered click action. Each run resets the scope and
 * creates two references, then places both views with remembered constraints. If the scope's
 * helpers changed during the run, a callback is reported after composition.
 */
package com.meltalio.funwithwordscore

import WelsaRen.FunWithWordsQuizMaster
import WelsaRen.Question

import Util.FunWithWordsViewModel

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
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

/**
 * Implemented as a composable function object, so the layout can call it like a content lambda
 * while the constructor carries everything the question screen needs.
 */
class FunWithWordsQuestionConstraintContent20(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val funWithWords: FunWithWordsQuizMaster,
    private val questionViewModel: FunWithWordsViewModel,
    private val currentQuestion: Question,
    private val isAudioPlaying: MutableState<Boolean>,
    private val navController: NavController,
    private val context: Context,
    private val mDefaultColor: Color,
    private val shuffledQuestions: List<*>,
    private val isLargeScreen: Boolean,
    private val selectedStates: List<Boolean?>,
    private val mediaPlayer: MutableState<*>

    ) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writes the tracker state on every run, so code watching that state sees each time this
        // content is recomposed.
        contentTracker.value = Unit

        // Captured before reset() so the check at the end can tell whether this run changed the
        // scope's helpers.
        val helpersHashCodeState: Int = scope.helpersHashCode
        scope.reset()
        val refs = scope.createRefs()
        val button_ref: ConstrainedLayoutReference = refs.component1()
        val textView_ref: ConstrainedLayoutReference = refs.component2()

        // Number of questions in this round
        val size = if (mSize) {
            // The round length is capped by the number of available questions, e.g. 8 chosen cards
            // with 6 questions gives 6, and without mSize 10 questions gives 5.
            minOf(selectedCardNumber, funWithWords.questions.question.size)
        } else {
            // Default to 5 if `mSize` is false
            minOf(5, funWithWords.questions.question.size)
        }

        // With a size of 5, only index 4 counts as the last question.
        val isLastQuestion = questionViewModel.questionIndex == (size - 1)

        // Calculate `correctAnswers` and `selectedCorrectAnswers`
        val options = currentQuestion.choices.option
        // A choice counts as correct only when its id is 1.
        val correctAnswers = options.count { it.id == 1 }
        // A missing or null entry in selectedStates counts as unselected, e.g. ids [1,0,1] with
        // [true,true,null] give 2 correct and 1 selected correct.
        val selectedCorrectAnswers = options.filterIndexed { index, _ -> selectedStates.getOrNull(index) == true }.count { it.id == 1 }

        // Keyed on the counts and the last-question flag, so the click action is rebuilt whenever
        // the selection changes and never submits stale counts.
        val saveAnswer = remember(
            isAudioPlaying,
            selectedCorrectAnswers,
            correctAnswers,
            isLastQuestion,
            navController,
            questionViewModel,
            context
        ) {
            FunWithWordsQuestionAnswerAction(
                selectedCorrectAnswers,
                correctAnswers,
                isLastQuestion,
                navController,
                questionViewModel,
                context,
                mediaPlayer,
                isAudioPlaying
            )
        }
        val buttonConstraint = remember { ButtonConstraint }
        Button(
            onClick = saveAnswer,
            modifier = with(scope) {
                Modifier
                    .fillMaxSize()
                    .constrainAs(button_ref, buttonConstraint)
            },
            colors = ButtonDefaults.buttonColors(backgroundColor = mDefaultColor),
            content = { AnswerButtonLabel(isLastQuestion, isLargeScreen) }
        )

        // Shown 1-based, e.g. index 2 with 10 shuffled questions reads "3 of 10".
        val textViewContent = "${questionViewModel.questionIndex + 1} of ${shuffledQuestions.size}"

        val counterConstraint = remember { CounterConstraint }
        Text(
            text = textViewContent,
            modifier = with(scope) { Modifier.constrainAs(textView_ref, counterConstraint) }.padding(end = if (isLargeScreen) 25.dp else 16.dp),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = if (isLargeScreen) MaterialTheme.typography.h5.copy(fontSize = 26.sp) else MaterialTheme.typography.h6.copy(fontSize = 16.sp)
        )

        // Called in a SideEffect so the callback runs only after this composition succeeds, not
        // during it.
        if (scope.helpersHashCode != helpersHashCodeState) {
            SideEffect(onHelpersChanged)
        }
    }
}
