/*
 * Renders one quiz question from a FunWithWordsQuizMaster book: a header with back button and
 * instructions, the question text, a grid of answer cards and a bottom bar with the check button
 * and a progress label. It derives the round length, last-question flag and correct counts from
 * the book, the choices and selectedStates, and hands them with the shared MutableState values and
 * the view model to QuestionChoiceItem, BackClickAction and RetryOrAdvanceAction. It keeps no
 * state of its own, so each recomposition with new selection flags recomputes the counts and
 * rebuilds the handlers.
 */
package com.meltalio.funwithwordscore

import WelsaRen.FunWithWordsQuizMaster
import WelsaRen.Option
import WelsaRen.Question
import Util.FunWithWordsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.background
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

/**
 * The question screen's body, written from its caller (its source was missing): back button and
 * the book's instructions, the question's text, the answer cards in a grid, and a bar with the check button (advance only
 * when every right option is chosen) and "N of M".
 */
@Composable
fun QuestionLayout(
    defaultColor: Color,
    isAudioPlaying: MutableState<Boolean>,
    onFunWithWordsComplete: OnFunWithWordsComplete,
    mediaPlayer: MutableState<MediaPlayer?>,
    funWithWords: FunWithWordsQuizMaster,
    containerHeight: MutableState<Int>,
    isLandscape: Boolean,
    shuffledChoices: List<Option>,
    question: Question,
    selectedStates: List<Boolean>,
    isSelectionLocked: MutableState<Boolean>,
    model: FunWithWordsViewModel,
    moveSoundResources: List<Int>,
    context: Context,
    errorSoundResources: List<Int>,
    useSelectedCount: Boolean,
    selectedCount: Int,
    navController: NavController,
    filteredQuestions: List<Question>,
    isLargeScreen: Boolean,
) {
    // Card height for every grid cell, passed into QuestionChoiceItem.
    val itemHeight = if (isLargeScreen) 96.dp else 64.dp
    // Round length is the chosen count when useSelectedCount is set, otherwise 5, and in both
    // cases it is capped by the book's question count; for example, selectedCount 10 with 7
    // questions gives 7, and the default with 3 questions gives 3.
    val totalQuestionsToShow = if (useSelectedCount) minOf(selectedCount, funWithWords.questions.question.size)
        else minOf(5, funWithWords.questions.question.size)
    // The model's index is zero-based, so in a 5-question round the fifth question has index 4;
    // with an empty book the total is 0 and the index is compared with -1.
    val isLastQuestion = model.getQuestionIndex() == totalQuestionsToShow - 1
    // An option counts as correct when its id is 1; ids [1, 0, 1, 0] give 2.
    val correctAnswersCount = question.choices.option.count { it.id == 1 }
    // Pairs each option of question.choices.option with the selection flag at the same index, and
    // getOrNull treats a flag list shorter than the options as unselected; flags [true, false,
    // true] with ids [1, 0, 0] give 1.
    val correctSelectedCount = question.choices.option.filterIndexed { index, _ ->
        selectedStates.getOrNull(index) == true
    }.count { it.id == 1 }
    // One renderer is shared by every grid cell, and the shared states it receives let a tap
    // change the selection, the lock and the audio.
    val item = QuestionChoiceItem(shuffledChoices, question, selectedStates, itemHeight, isSelectionLocked,
        isAudioPlaying, model, defaultColor, moveSoundResources, context, errorSoundResources, mediaPlayer)

    Column(modifier = Modifier.padding(16.dp)) {
        Row(Modifier.fillMaxWidth().background(defaultColor), verticalAlignment = Alignment.CenterVertically) {
            // BackClickAction gets the player and the playing flag along with the completion
            // callback.
            IconButton(onClick = BackClickAction(onFunWithWordsComplete, mediaPlayer, isAudioPlaying)) { BackIconContent(isLargeScreen)() }
            // The book's instructions, where <br> breaks the line; at most three lines.
            Text(
                HtmlCompat.fromHtml(funWithWords.questions.instructions.value, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                modifier = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp),
                color = Color.White, fontSize = if (isLargeScreen) 28.sp else 17.sp, maxLines = 3, overflow = TextOverflow.Ellipsis
            )
        }
        // Joins the question's text parts with single spaces.
        Text(
            text = question.qst.text.joinToString(" ") { it.value },
            fontWeight = FontWeight.SemiBold,
            fontSize = if (isLargeScreen) 28.sp else 20.sp,
            modifier = Modifier.padding(vertical = 12.dp)
        )
        // Weight 1f gives the grid the height left between the header and the bottom bar, so the
        // bar stays on screen; there are 3 columns in landscape and 2 in portrait.
        LazyVerticalGrid(
            columns = GridCells.Fixed(if (isLandscape) 3 else 2),
            modifier = Modifier.weight(1f)
        ) {
            // Each cell index points into shuffledChoices.
            items(shuffledChoices.size) { index -> with(item) { Content(index) } }
        }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The handler captures both counts and isLastQuestion from this composition, so it
            // acts on the selection as of the latest recomposition.
            Button(
                onClick = RetryOrAdvanceAction(correctSelectedCount, correctAnswersCount, isLastQuestion,
                    navController, model, context, mediaPlayer, isAudioPlaying),
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(backgroundColor = defaultColor)
            ) { ActionButtonLabel(isLastQuestion, isLargeScreen)(this) }
            // The index is shown one-based (index 0 reads "1 of N"), and the total here is
            // filteredQuestions.size.
            Text(
                text = "${model.getQuestionIndex() + 1} of ${filteredQuestions.size}",
                modifier = Modifier.padding(start = 16.dp)
            )
        }
    }
}
