/*
 * Lays out the quiz card button and a question counter inside a ConstraintLayout scope. Each
 * composition resets the scope, creates two refs, works out how many cards the round has and
 * checks whether the current question index is the last card. That flag feeds both the remembered
 * click handler and the button label, and the counter text uses the same card count. The scope's
 * helper hash is compared before and after the rebuild, and onHelpersChanged runs as a side effect
 * only when it changes.
 */
package com.meltalio.findtheobjects

import Model.FindTheObjectsQuizMaster
import Util.FindTheObjectsViewModel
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

/**
 * Question Constraint Content that represents the card button and the question counter
 */
class QuestionConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val findTheObjects: FindTheObjectsQuizMaster,
    private val viewModel: FindTheObjectsViewModel,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val navController: NavController,
    private val isSelectionLocked: MutableState<Boolean>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val defaultColor: Color,
    private val isLargeScreen: Boolean,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>
) {
    @Composable
    operator fun invoke() {
        val contentTracker_ = contentTracker
        // Writing the tracker state marks this content as recomposed for any reader of that state.
        contentTracker_.value = Unit
        val scope_ = scope
        val onHelpersChanged_ = onHelpersChanged
        val helpersHashCode = scope_.getHelpersHashCode()
        // Clearing the scope makes the refs below start fresh on each composition, and the hash
        // read just before allows a comparison afterwards.
        scope_.reset()
        val refs = scope_.createRefs()
        val answerbtn1Ref = refs.component1()
        val counterAnswerRef = refs.component2()

        //Calculate the number of cards
        val mSize_ = mSize
        val selectedCardNumber_ = selectedCardNumber
        val findTheObjects_ = findTheObjects
        // With mSize set, the chosen count is capped at the number of questions, so 10 chosen with
        // 7 questions gives 7. Otherwise the count is capped at 5, so 12 questions give 5.
        val cardSize = if(mSize_){
            selectedCardNumber_.coerceAtMost(findTheObjects_.questions.questionList.size)
        } else {
            findTheObjects_.questions.questionList.size.coerceAtMost(5)
        }

        //last question check based on the selected question number and index
        val viewModel_ = viewModel
        val questionIndex = viewModel_.questionIndex
        // The index is zero-based, so with 5 cards index 4 is the last one. An empty question list
        // gives a cardSize of 0, and then no non-negative index matches.
        val isLastCard = (cardSize - 1) == questionIndex

        //card button click handler
        val isCorrectCardSelected_ = isCorrectCardSelected
        val navController_ = navController
        val isSelectionLocked_ = isSelectionLocked
        val hasPlayedAudio_ = hasPlayedAudio
        val context_ = context
        val handlerViewModel = viewModel_
        val mediaPlayerReference = mediaPlayerDelegate
        // The handler is rebuilt whenever any key changes, including when isLastCard flips. The
        // player holder is not a key, so it keeps the value from the last rebuild.
        val handleCardButton = remember(isCorrectCardSelected_,
                                        isLastCard, navController_,
                                        handlerViewModel, isSelectionLocked_,
                                        hasPlayedAudio_, context_,) {
                                             CardClickHandler(
                                                 isCorrectCardSelected_,
                                                 isLastCard,
                                                 navController_,
                                                 handlerViewModel,
                                                 isSelectionLocked_,
                                                 hasPlayedAudio_,
                                                 context_,
                                                 mediaPlayerReference
                                             )
                                         }

        // The background uses the colour passed in, and the label depends on isLastCard and screen
        // size.
        Button(
            onClick = handleCardButton,
            modifier = with(scope_) { Modifier.fillMaxSize().constrainAs(answerbtn1Ref, ButtonConstraintBuilder) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = defaultColor
            ),
            content = ButtonLabelContent(isLastCard, isLargeScreen)
        )

        val typography = MaterialTheme.typography
        val counterViewModel = viewModel_
        // The number is one-based for display, so index 0 with 5 cards reads "1 of 5".
        val questionNumber = counterViewModel.questionIndex + 1
        val totalCards = cardSize
        val text = "$questionNumber of $totalCards"
        // End padding of 25dp on large screens or 16dp otherwise is applied after the constraint.
        Text(
            text = text,
            modifier = with(scope_) { Modifier.constrainAs(counterAnswerRef, CounterConstraintBuilder) }.padding(end = if(isLargeScreen) 25.dp else 16.dp),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = if(isLargeScreen) {
                typography.h5.copy(fontSize = 26.sp)
            } else {
                typography.h6.copy(fontSize = 16.sp)
            }
        )

        val helpersHashCode_ = scope_.getHelpersHashCode()
        // The callback is deferred until after the composition applies, and it runs only when the
        // helpers changed.
        if (helpersHashCode_ != helpersHashCode) {
            SideEffect(onHelpersChanged_)
        }
    }
}
