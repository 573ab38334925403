/*
 * Builds a quiz screen's answer button and progress label inside a constraint layout. Each invoke
 * resets the layout scope, creates two references and gives the button an AnswerClickAction that
 * shares the quiz's state holders. Both children use remembered constraint actions. invoke writes
 * contentTracker at the start and compares the scope's helpers hash at the end, so measurement and
 * onHelpersChanged can react to changed content.
 */
package com.meltalio.fillintheblankscore

import MivaVan.FillInTheBlanksQuizMaster
import android.content.Context
import android.media.MediaPlayer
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import util.FillInTheBlanksViewModel

class ConstraintLayoutContent15(val contentTracker: MutableState<Unit>, val scope: ConstraintLayoutScope, val onHelpersChanged: () -> Unit, val limitCards: Boolean, val selectedCardNumber: Int, val fillInTheBlanks: FillInTheBlanksQuizMaster, val questionViewModel: FillInTheBlanksViewModel, val isAudioPlayingState: MutableState<Boolean>, val isCorrectCardSelectedState: MutableState<Boolean>, val navController: NavController, val modifiedTextPartsState: MutableState<List<String>>, val isSelectionLockedState: MutableState<Boolean>, val hasPlayedAudioState: MutableState<Boolean>, val context: Context, val defaultColor: Color, val shuffledQuestions: List<String>, val isLargeScreen: Boolean, val mediaPlayerState: MutableState<MediaPlayer?>) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // This write pairs with the read of contentTracker in the measure policies' measure.
            contentTracker.value = Unit
            // Captured before reset, so the check at the end can tell whether building the
            // children changed the helpers.
            val helpersHashCode = scope.helpersHashCode
            // Reset comes before createRefs, so the references are created anew on each
            // composition.
            scope.reset()
            val refs = scope.createRefs()
            val button = refs.component1()
            val text = refs.component2()
            // Caps the quiz length by the question count. With 8 questions and limitCards false,
            // limit is min(5, 8) = 5. With limitCards true and selectedCardNumber 12, it is
            // min(12, 8) = 8. With limit 5, the last question is the zero-based index 4.
            val limit = if (limitCards) minOf(selectedCardNumber, fillInTheBlanks.questions.questionList.size) else minOf(5, fillInTheBlanks.questions.questionList.size)
            val isLastQuestion = questionViewModel.questionIndex == limit - 1
            // The handler is rebuilt whenever a key changes, including isLastQuestion, so it knows
            // whether this answer ends the quiz.
            val onClick = remember(isAudioPlayingState, isCorrectCardSelectedState, isLastQuestion, navController, questionViewModel, fillInTheBlanks, modifiedTextPartsState, isSelectionLockedState, hasPlayedAudioState, context) {
                AnswerClickAction(isCorrectCardSelectedState, isLastQuestion, navController, questionViewModel, fillInTheBlanks, modifiedTextPartsState, isSelectionLockedState, hasPlayedAudioState, context, mediaPlayerState, isAudioPlayingState)
            }
            // No keys, so one constraint action is kept for as long as this call stays in the
            // composition.
            val answerButtonConstraints = remember { AnswerButtonConstraintsAction() }
            Button(onClick = onClick, modifier = with(scope) { Modifier.fillMaxSize().constrainAs(button, answerButtonConstraints) }, colors = ButtonDefaults.buttonColors(backgroundColor = defaultColor), content = AnswerButtonContent(isLastQuestion, isLargeScreen))
            // The label is one-based: index 2 with 5 shuffled questions reads "3 of 5".
            val questionInfo = "${questionViewModel.questionIndex + 1} of ${shuffledQuestions.size}"
            val questionInfoConstraints = remember { QuestionInfoConstraintsAction() }
            // The end gap is 25dp on large screens and 16dp otherwise, and the font size switches
            // between 26sp and 16sp.
            Text(text = questionInfo, modifier = with(scope) { Modifier.constrainAs(text, questionInfoConstraints) }.padding(start = 0.dp, end = (if (isLargeScreen) 25 else 16).dp, bottom = 0.dp, top = 0.dp), color = Color.White, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center, style = if (isLargeScreen) MaterialTheme.typography.h5.copy(fontSize = 26.sp) else MaterialTheme.typography.h6.copy(fontSize = 16.sp))
            // onHelpersChanged runs only after this composition is applied, and only when building
            // the children changed the helpers hash.
            if (scope.helpersHashCode != helpersHashCode) SideEffect(onHelpersChanged)
        }
    }
