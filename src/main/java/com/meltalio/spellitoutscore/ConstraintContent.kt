/*
 * Draws the body of a constraint layout: a full-size button that moves through the quiz and a
 * white "n of m" question counter. Each call to invoke writes contentTracker so the measure policy
 * that reads it measures again, resets the scope and creates fresh refs. It then builds a click
 * handler from the quiz state and lays out both children. Afterwards it compares the scope's
 * helper hash with the value from before the reset and reports any change through
 * onHelpersChanged.
 */
package com.meltalio.spellitoutscore

import ZenvoVia.SpellItOutQuestion
import Util.SpellItOutViewModel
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

class ConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val hasSelectedSize:Boolean,
    private val selectedCardNumber: Int,
    private val questions: List<SpellItOutQuestion>,
    private val questionViewModel: SpellItOutViewModel,
    private val underscores: MutableState<String>,
    private val context: Context,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val currentIndex: MutableState<Int>,
    private val currentQuestion: SpellItOutQuestion,
    private val defaultColor: Color,
    private val isLargeScreen: Boolean

, private val mediaPlayer: MutableState<MediaPlayer?>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The hash is captured before reset so that helper changes made in this composition can be
        // detected at the end.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (nextButtonRef,questionCounterLabelRef) = scope.createRefs()
        // The quiz length is capped by the question count, e.g. 10 chosen cards with 7 questions
        // gives 7, and no selection with 3 questions gives 3.
        val maxQuestions = if (hasSelectedSize) Math.min(selectedCardNumber, questions.size) else Math.min(5, questions.size)
        // With maxQuestions 5, index 4 is the last question, so the button shows its
        // final-question content.
        val isLastQuestion = questionViewModel.questionIndex == maxQuestions - 1
        // The handler is rebuilt only when one of these keys changes; otherwise the same instance
        // survives recomposition.
        val onClickHandler = remember(underscores, context, isLastQuestion, navController, questionViewModel, hasPlayedAudio, currentIndex, currentQuestion) {
            ButtonClickHandler(
                context,
                isLastQuestion,
                navController,
                questionViewModel,
                hasPlayedAudio,
                currentQuestion,
                mediaPlayer,
                underscores,
                currentIndex
            )
        }
        Button(
            onClick = onClickHandler,
            modifier = with(scope) { Modifier.fillMaxSize().constrainAs(nextButtonRef, ButtonConstraint) },
            colors = ButtonDefaults.buttonColors(backgroundColor = defaultColor)
        ) {
            ButtonContent(isLastQuestion, isLargeScreen)
        }

        // The index is zero-based, so index 0 with 5 questions reads "1 of 5".
        Text(
            text = "${questionViewModel.questionIndex + 1} of $maxQuestions",
            modifier = with(scope) {
                Modifier.constrainAs(
                    questionCounterLabelRef, LabelConstraint
                )
            }.padding(end = if (isLargeScreen) 25.dp else 16.dp),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = (if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6).copy(fontSize = (if (isLargeScreen) 26 else 16).sp),
        )

        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback after the composition is applied, not while composing.
            SideEffect(onHelpersChanged)
        }
    }
}
