/*
 * Supplies the content of a constraint layout for a quiz screen: a full-size button whose label
 * and click action depend on whether the current question is the last one, and a white "n of
 * total" counter. On each run it writes contentTracker and clears the old constraints with reset()
 * before creating refs. If helper constraints changed during the run, it calls onHelpersChanged
 * after composition through SideEffect.
 */
package com.meltalio.spellingmastercore

import SpellingmasterModel.SpellingMasterQuestion
import Util.SpellingMasterViewModel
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
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

/**
 * Acts as a composable lambda, so it can be passed as layout content; plain fields such as
 * selectedCardNumber are fixed at construction, so a new instance is needed to see new values of
 * them.
 */
internal class ConstrainedContentBlock(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val spellingMaster: List<SpellingMasterQuestion>,
    private val questionViewModel: SpellingMasterViewModel,
    private val underscores: MutableState<List<List<List<String>>>>,
    private val context: Context,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val currentIndex: MutableState<Int>,
    private val clickedPositions: MutableSet<Pair<Int, Int>>,
    private val backgroundColors: MutableState<List<List<List<Color>>>>,
    private val alphabetChoices: List<List<String>>,
    private val currentQuestion: SpellingMasterQuestion,
    private val filledCounts: SnapshotStateMap<Int, List<Int>>,
    private val mDefaultColor: androidx.compose.ui.graphics.Color,
    private val shuffledQuestions: MutableList<SpellingMasterQuestion>,
    private val isLargeScreen: Boolean,
    private val questionPlayer: MutableState<MediaPlayer?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        with(scope) {
            // Writing this state marks it changed, so any measure pass that read it is invalidated
            // and runs again after this recomposition.
            contentTracker.value = Unit
            // Captured before reset() and the new constraints, so the check at the end can tell
            // whether helpers changed during this composition.
            val localHelpersHash = helpersHashCode
            // Clears references and helpers left from the previous composition so createRefs below
            // starts from an empty scope on every run.
            reset()
            val (button, countTExt) = createRefs()
            // With mSize the quiz is capped at selectedCardNumber, so with 10 selected and 25
            // questions it completes at index 9; without mSize, 25 questions complete at index 24.
            val isQuizCompleted = if (mSize) {
                questionViewModel.questionIndex == minOf(
                    selectedCardNumber, spellingMaster.size
                ) - 1
            } else {
                questionViewModel.questionIndex == spellingMaster.size - 1
            }
            // The click action is rebuilt only when one of these keys changes, so a change in
            // isQuizCompleted yields a new ButtonClickAction.
            val buttonOnClick = remember(
                underscores,
                context,
                isQuizCompleted,
                navController,
                questionViewModel,
                hasPlayedAudio,
                currentIndex,
                clickedPositions,
                backgroundColors,
                alphabetChoices,
                currentQuestion,
                filledCounts
            ) {
                ButtonClickAction(
                    context,
                    isQuizCompleted,
                    navController,
                    questionViewModel,
                    hasPlayedAudio,
                    clickedPositions,
                    backgroundColors,
                    alphabetChoices,
                    currentQuestion,
                    filledCounts,
                    questionPlayer,
                    underscores,
                    currentIndex
                )
            }
            // Remembered with no keys, so the same constraint object is kept across
            // recompositions.
            val buttonConstraints = remember {
                ButtonConstraints
            }
            Button(
                modifier = Modifier
                    .constrainAs(
                        button, buttonConstraints
                    )
                    .fillMaxSize(),
                onClick = buttonOnClick,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = mDefaultColor
                ), content = {
                    ButtonLabel(isQuizCompleted, isLargeScreen)
                }
            )
            // Counts from one: index 0 with 10 shuffled questions shows "1 of 10"; the total comes
            // from shuffledQuestions, not from spellingMaster.
            val txtQuestion = "${questionViewModel.questionIndex + 1} of ${
                shuffledQuestions.size
            }"
            val counterConstraints = remember {
                CounterConstraints
            }
            // Only the end padding varies: 25.dp on large screens and 16.dp otherwise, keeping the
            // counter clear of the edge.
            Text(modifier = Modifier
                .constrainAs(
                    countTExt, counterConstraints
                )
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = if (isLargeScreen) 25.dp else 16.dp,
                    bottom = 0.dp
                ),
                color = Color.White,
                text = txtQuestion,
                style = if (isLargeScreen) MaterialTheme.typography.h5.copy(fontSize = 26.sp) else MaterialTheme.typography.h6.copy(
                    fontSize = 16.sp
                ),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center)
            // The callback runs only when the helper hash differs; SideEffect defers it until this
            // composition has been applied.
            if (localHelpersHash != helpersHashCode) {
                SideEffect(
                    effect = onHelpersChanged
                )
            }
        }
    }
}
