/*
 * A composable content lambda for a quiz screen's constraint layout that places a full-size answer
 * button and a "current of total" question counter. The round length is the selected card count
 * when mSize is true, or five otherwise, clamped to the quiz master's question count. The view
 * model's zero-based question index is compared with that length to detect the last question, and
 * both the click handler and the button label depend on that flag. Like the completion content, it
 * resets the scope on every pass and reports helper changes after composition.
 */
package com.example.whatisthiscore

import Model.WhatIsThisQuizMaster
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import util.WhatIsThisViewModel

class WhatIsThisQuestionButtonContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val whatIsThis: WhatIsThisQuizMaster,
    private val questionViewModel: WhatIsThisViewModel,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val navController: NavController,
    private val isSelectionLocked: MutableState<Boolean>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val defaultColor: Color,
    private val shuffledQuestions: List<*>,
    private val isLargeScreen: Boolean,
    private val mediaPlayerDelegate: MutableState<*>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (button, textCounter) = scope.createRefs()

        // Number of questions in this round, capped by the available questions
        val baseCount = if (mSize) selectedCardNumber else 5
        // For example, mSize true with 8 selected but only 6 questions gives 6, and mSize false
        // with 3 questions gives 3.
        val totalQuestions = baseCount.coerceAtMost(whatIsThis.questions.size)

        // The index is zero-based, so with 5 questions the last is index 4. An empty question list
        // makes the total 0, so this can only match an index of -1.
        val isLastQuestion = questionViewModel.questionIndex == totalQuestions - 1

        // Button click handler
        val onButtonClick = remember(
            isCorrectCardSelected,
            isLastQuestion,
            navController,
            questionViewModel,
            isSelectionLocked,
            hasPlayedAudio,
            context
        ) {
            WhatIsThisAnswerClick(
                isCorrectCardSelected,
                isLastQuestion,
                navController,
                questionViewModel,
                isSelectionLocked,
                hasPlayedAudio,
                context,
                mediaPlayerDelegate
            )
        }

        Button(
            onClick = onButtonClick,
            modifier = with(scope) {
                Modifier
                    .fillMaxSize()
                    .constrainAs(button, ButtonConstraints)
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = defaultColor
            ),
            content = { WhatIsThisButtonLabel(isLastQuestion, isLargeScreen) }
        )

        //  Question counter
        val counterText = "${questionViewModel.questionIndex + 1} of $totalQuestions"
        // The counter adds one to the zero-based index, so index 0 in a round of 5 reads "1 of 5".
        Text(
            text = counterText,
            modifier = with(scope) {
                Modifier
                    .constrainAs(textCounter, CounterConstraints)
                    .padding(end = (if (isLargeScreen) 25 else 16).dp)
            },
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = (if (isLargeScreen)
                MaterialTheme.typography.h5
            else
                MaterialTheme.typography.h6
                    ).copy(fontSize = (if (isLargeScreen) 26 else 16).sp)
        )

        // onHelpersChanged is scheduled after composition only when this pass changed the hash
        // captured before reset.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
