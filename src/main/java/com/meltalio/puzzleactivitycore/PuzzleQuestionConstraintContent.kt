/*
 * Places the question screen's action button and an "N of M" page counter inside a
 * ConstraintLayout scope. Each pass assigns Unit to contentTracker, records helpersHashCode,
 * resets the scope and creates two refs. It then constrains the button with ConstrainButtonBlock
 * and the counter with ConstrainCounterBlock. The click handler is a PuzzleQuestionButtonAction
 * built from the passed states and kept by remember.
 */
package com.meltalio.puzzleactivitycore

import Util.PuzzleViewModel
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

@Composable
fun PuzzleQuestionConstraintContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    puzzleViewModel: PuzzleViewModel,
    shuffledQuestions: List<Question>,
    isPlayingDelegate: MutableState<Boolean>,
    shuffledPieces: MutableState<List<QuestionCard>>,
    navController: NavController,
    draggedItemIndex: MutableState<Int>,
    allCardsMatched: MutableState<Boolean>,
    completePlayedAudio: MutableState<Boolean>,
    context: Context,
    defaultColor: Color,
    isLargeScreen: Boolean,
    dragOffset: MutableState<Offset>,
    mediaPlayerDelegate: MutableState<MediaPlayer?>
) {
    contentTracker.value = Unit
    // Read before reset and before any child is constrained; the check at the end compares it with
    // the hash after the children are placed.
    val layoutId = scope.helpersHashCode
    // Clears refs and helpers from the previous pass so the two refs created next start from an
    // empty scope.
    scope.reset()
    val (buttonDragRef, pageCountRef) = scope.createRefs()

    // With 5 shuffled questions, questionIndex 4 gives true and 3 gives false; an empty list
    // compares against -1.
    val isLastQuestion = puzzleViewModel.questionIndex == shuffledQuestions.size - 1

    // Click handler, recreated whenever one of its keyed inputs changes
    val onClickNext = remember(
        isPlayingDelegate,
        shuffledPieces,
        isLastQuestion,
        navController,
        draggedItemIndex,
        allCardsMatched,
        completePlayedAudio,
        puzzleViewModel,
        context
    ) {
        // dragOffset and mediaPlayerDelegate are passed in but are not remember keys, so a new
        // state object for either one alone keeps the previous handler.
        PuzzleQuestionButtonAction(
            shuffledPieces = shuffledPieces,
            isLast = isLastQuestion,
            navController = navController,
            draggedItemIndex = draggedItemIndex,
            dragOffset = dragOffset,
            allMatched = allCardsMatched,
            completePlayedAudio = completePlayedAudio,
            puzzle = puzzleViewModel,
            context = context,
            mediaPlayerDelegate = mediaPlayerDelegate,
            isPlayingAudio = isPlayingDelegate,
        )

    }

    // Question action button
    Button(
        modifier = with(scope) {
            // Bounds come from ConstrainButtonBlock applied to buttonDragRef, and fillMaxSize asks
            // for all of that space.
            Modifier
                .fillMaxSize()
                .constrainAs(
                    buttonDragRef,
                    ConstrainButtonBlock
                )
        },
        onClick = onClickNext,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = defaultColor
        ),
        content = ButtonLabelContent(isLastQuestion, isLargeScreen)
    )

    // Page count
    Text(
        text = "${puzzleViewModel.questionIndex + 1} of ${shuffledQuestions.size}",
        modifier = with(scope) {
            // The counter is 1-based, so questionIndex 0 with 8 questions reads "1 of 8". On large
            // screens it uses 25.dp end padding and 26.sp h5 text; otherwise it uses 16.dp and
            // 16.sp h6.
            Modifier
                .constrainAs(
                    pageCountRef,
                    ConstrainCounterBlock
                )
                .padding(
                    end = if (isLargeScreen) 25.dp else 16.dp
                )
        },
        color = Color.White,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        style =
            (if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6).copy(
                fontSize = if (isLargeScreen)
                    26.sp else 16.sp
            )
    )

    // Notify the layout when the helpers changed during this pass
    if (scope.helpersHashCode != layoutId) SideEffect(onHelpersChanged)
}
