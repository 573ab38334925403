/*
 * Lays out a trivia question inside a ConstraintLayout as a header, a scrolling body and a footer,
 * with the body stretched between the other two. Local functions play the question audio and then
 * each option's audio in turn through the shared mediaPlayer, audioQueue, currentAudioIndex and
 * audioHandler holders, and stopAudio resets all of them. A tap writes the choice into the
 * question model and into triviaFunViewModel's per-question state. The footer buttons move
 * questionIndex and the view model's index together, then reload selectedIndex, showBottomMsg and
 * isCorrect from the view model. On the last question, next navigates to the end screen with the
 * score.
 */
package com.meltalio.triviafuncore

import CyveRo.Option
import CyveRo.Question
import CyveRo.TriviaFunQuizMaster
import GarleRo.TriviaFunChoiceCard
import GarleRo.TriviaFunScreens
import GarleRo.TriviaFunViewModel
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import kotlin.jvm.internal.Ref

/**
 * Body of the question screen, written from its compiled pieces (TriviaFunQuestionScreenLayout5,
 * TriviaFunQuestionConstraintLayout6, ChoiceGridItem, CardSelectAction, NextOrFinishAction,
 * PreviousQuestionAction, AudioToggleAction): a top bar with back and the quiz title; the question,
 * its audio button, image and answer cards; a bottom bar with previous (review only), the counter,
 * next/finish, the score and, in review, whether the answer was right.
 */
@Composable
fun ConstraintLayoutScope.TriviaFunQuestionScreenContent(
    isLargeScreen: Boolean, mDefaultColor: Color, onTriviaFunComplete: OnTriviaFunComplete,
    quizMaster: TriviaFunQuizMaster, isReviewModeState: State<Boolean>, question: Question,
    isPlaying: MutableState<Boolean>, shouldPlay: MutableState<Boolean>, audioQueue: MutableList<String>,
    selectedAudioOption: String, optionsAudioFilePaths: Map<String?, String>, currentAudioIndex: Ref.IntRef,
    context: Context, mediaPlayer: MutableState<MediaPlayer?>, audioHandler: Ref.ObjectRef<Handler?>,
    bitmap: Bitmap?, isLandscape: Boolean, height: Dp, screenWidthInDp: Dp, shuffledChoices: List<Option>,
    selectedIndex: MutableState<Int>, maxCardHeight: MutableState<Int>, showBottomMsg: MutableState<Boolean>,
    isCorrect: MutableState<Boolean>, triviaFunViewModel: TriviaFunViewModel, mPath: String,
    shuffledQuestions: List<Question>, isFirstQuestion: Boolean, questionIndex: MutableState<Int>,
    navController: NavController, totalScore: Int, selectedCard: String, showDialog: MutableState<Boolean>,
    score: MutableState<Int>
) {
    val (header, body, footer) = createRefs()
    val barHeight = if (isLargeScreen) 70.dp else 50.dp
    // This is read once per composition. The click lambdas capture the value, so a change takes
    // effect only after the next recomposition.
    val reviewMode = isReviewModeState.value
    val labelStyle = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 20.sp else 14.sp)

    // Resets every piece of playback state: it frees the player, empties the queue, rewinds the
    // index and drops any pending delayed playNext, so a queued clip cannot start after a stop.
    fun stopAudio() {
        mediaPlayer.value?.release()
        mediaPlayer.value = null
        isPlaying.value = false
        audioQueue.clear()
        currentAudioIndex.element = 0
        audioHandler.element?.removeCallbacksAndMessages(null)
    }
    // Question audio first, then the options' audio, 300 ms apart, while isPlaying stays on.
    fun playNext() {
        // Playback ends when it has been stopped or the queue is used up, and isPlaying is turned
        // off so the icon goes back to play.
        if (!isPlaying.value || currentAudioIndex.element >= audioQueue.size) { isPlaying.value = false; return }
        val mp = MediaPlayer()
        try {
            mp.setDataSource(audioQueue[currentAudioIndex.element]); mp.prepare(); mp.start()
            mediaPlayer.value = mp
            // On completion the player is released and the index advanced. playNext is then posted
            // 300 ms later on the main looper, and the handler is kept in audioHandler so
            // stopAudio can cancel it.
            mp.setOnCompletionListener {
                it.release(); mediaPlayer.value = null; currentAudioIndex.element++
                audioHandler.element = Handler(Looper.getMainLooper()).apply { postDelayed({ playNext() }, 300) }
            }
        } catch (e: Exception) {
            // A clip that fails to load or start is released and skipped, and the next one is
            // tried straight away. If every clip fails, the calls run to the end of the queue and
            // turn isPlaying off.
            mp.release(); currentAudioIndex.element++; playNext()
        }
    }

    Row(Modifier.fillMaxWidth().height(barHeight).background(mDefaultColor).constrainAs(header) { top.linkTo(parent.top) },
        verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = BackClickAction(onTriviaFunComplete)) { BackArrowIcon(isLargeScreen)() }
        // The title joins its text parts with spaces, each part mapped through TitleTextSelector,
        // and is cut to one line with an ellipsis.
        Text(quizMaster.questions.title.text.joinToString(" ", transform = TitleTextSelector), Modifier.weight(1f),
            color = Color.White, fontSize = if (isLargeScreen) 30.sp else 20.sp, fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }

    LazyColumn(Modifier.fillMaxWidth().constrainAs(body) {
        // fillToConstraints makes the list occupy exactly the space between the header's bottom
        // and the footer's top, so it scrolls instead of pushing the footer off screen.
        top.linkTo(header.bottom); bottom.linkTo(footer.top); this.height = Dimension.fillToConstraints
    }, horizontalAlignment = Alignment.CenterHorizontally) {
        item {
            Text(question.qst.text.joinToString(" ", transform = ContentTextSelector), Modifier.padding(16.dp),
                color = mDefaultColor, fontSize = if (isLargeScreen) 28.sp else 20.sp, fontWeight = FontWeight.Bold)
        }
        // The audio button appears only if the question audio path or at least one option path is
        // non-empty.
        if (selectedAudioOption.isNotEmpty() || optionsAudioFilePaths.values.any { it.isNotEmpty() }) item {
            // A tap while idle rebuilds the queue from index 0: the question audio first if
            // present, then every non-empty option path in the map's iteration order. A tap while
            // playing stops everything.
            IconButton(onClick = {
                if (!isPlaying.value) {
                    shouldPlay.value = true; isPlaying.value = true
                    audioQueue.clear(); currentAudioIndex.element = 0
                    if (selectedAudioOption.isNotEmpty()) audioQueue.add(selectedAudioOption)
                    audioQueue.addAll(optionsAudioFilePaths.values.filter { it.isNotEmpty() })
                    playNext()
                } else stopAudio()
            }) { Icon(if (isPlaying.value) Icons.Filled.Pause else Icons.Filled.PlayArrow, null, tint = mDefaultColor) }
        }
        bitmap?.let {
            item {
                Image(it.asImageBitmap(), null, Modifier.fillMaxWidth().size(if (isLargeScreen) 300.dp else 200.dp)
                    .padding(if (isLargeScreen) 10.dp else 5.dp))
            }
        }
        item {
            val type = question.choices.type
            // few holds only for an "individual" question shown in landscape with two or three
            // options.
            val few = type == "individual" && isLandscape && question.choices.option.size in 2..3
            // A "linear" question always uses one column. A few-option question puts all its
            // options in one row. Other landscape questions use four columns, and portrait uses
            // two.
            val columns = if (type == "linear") 1 else if (few) question.choices.option.size else if (isLandscape) 4 else 2
            // For the one-row case, the side padding is a share of the screen width: width/4 for
            // two options and width/8 for three. With 800dp and three options, that is 100dp on
            // each side.
            val side = if (few) screenWidthInDp / (if (columns == 2) 4 else 8) else if (isLargeScreen) 10.dp else 5.dp
            // The grid sits inside a list item, so its height is capped at 80% of height to give
            // the nested lazy grid a bounded size.
            Box(Modifier.fillMaxWidth().heightIn(max = height * 0.8f)) {
                LazyVerticalGrid(GridCells.Fixed(columns), contentPadding = PaddingValues(side, if (isLargeScreen) 4.dp else 2.dp)) {
                    itemsIndexed(shuffledChoices) { index, choice ->
                        val correct = choice.id == question.correct
                        // In review, each card's selected flag is reset from selectedIndex as the
                        // card is composed.
                        if (reviewMode) choice.selected = selectedIndex.value == index
                        // 'A' + index gives A, B, C and so on by position in the shuffled list. A
                        // card is highlighted when it is the chosen one or, in review, the correct
                        // one.
                        TriviaFunChoiceCard(choice, 'A' + index, selectedIndex.value == index || (reviewMode && correct),
                            reviewMode, correct, onClick = {
                                // Taps in review mode are ignored; otherwise the choice is recorded for this question.
                                if (!reviewMode) {
                                    selectedIndex.value = index
                                    // Every option of the question is cleared before this one is
                                    // marked, so at most one choice stays selected.
                                    question.choices.option.forEach { it.selected = false }
                                    choice.selected = true
                                    showBottomMsg.value = true
                                    isCorrect.value = correct
                                    // The view model stores the answer under its own
                                    // questionIndex, together with the shuffled index, whether it
                                    // was right and the correct id.
                                    triviaFunViewModel.setQuestionState(triviaFunViewModel.questionIndex, index, correct, question.correct)
                                }
                            }, mPath, type, maxCardHeight.value, onHeightMeasured = MaxCardHeightUpdate(maxCardHeight))
                    }
                }
            }
        }
    }

    Row(Modifier.fillMaxWidth().height(barHeight).background(mDefaultColor).constrainAs(footer) { bottom.linkTo(parent.bottom) },
        verticalAlignment = Alignment.CenterVertically) {
        // Previous exists only in review and is disabled on the first question. It steps the local
        // and view-model indices back together and restores that question's saved answer state.
        // Its icon turns transparent when disabled so the footer keeps its layout.
        if (reviewMode) IconButton(enabled = !isFirstQuestion, onClick = {
            questionIndex.value--
            triviaFunViewModel.PreviousQuestions()
            val state = triviaFunViewModel.getQuestionState(triviaFunViewModel.questionIndex)
            selectedIndex.value = state.selectedIndex; showBottomMsg.value = state.isAnswered; isCorrect.value = state.isCorrect
        }) {
            Icon(painterResource(R.drawable.left), null, Modifier.size(if (isLargeScreen) 74.dp else 44.dp),
                tint = if (isFirstQuestion) Color.Transparent else Color.White)
        }
        Box(Modifier.padding(if (isLargeScreen) 8.dp else 4.dp).width(if (isLargeScreen) 140.dp else 80.dp)
            .background(mDefaultColor, RoundedCornerShape(8.dp)), contentAlignment = Alignment.Center) {
            // The counter is one-based over all shuffled questions: index 0 of 10 reads "1 of 10".
            Text("${questionIndex.value + 1} of ${shuffledQuestions.size}", color = Color.White, fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 30.sp else 20.sp))
        }
        // Any playing audio stops before the tap is handled. The branch then depends on whether
        // the question is answered, whether review is on, and whether this is the last question by
        // the view model's index.
        IconButton(onClick = {
            if (isPlaying.value) stopAudio()
            if (!showBottomMsg.value && !reviewMode) {
                // An unanswered question cannot be left outside review; the dialog says so.
                showDialog.value = true
            } else if (triviaFunViewModel.questionIndex != shuffledQuestions.size - 1) {
                // The score counts the questions answered right, so leaving one again never adds it twice.
                score.value = triviaFunViewModel.questionStates.count { it.isCorrect }
                // questionIndex and the view model's index move in step, and the restored state
                // makes a revisited question show its earlier answer.
                questionIndex.value++
                triviaFunViewModel.nextQuestion()
                val state = triviaFunViewModel.getQuestionState(triviaFunViewModel.questionIndex)
                selectedIndex.value = state.selectedIndex; showBottomMsg.value = state.isAnswered; isCorrect.value = state.isCorrect
            } else {
                // Outside review the score is recounted from the saved states, while review keeps
                // the totalScore passed in. Navigation carries the score, the question count,
                // selectedCard and the review flag.
                if (!reviewMode) score.value = triviaFunViewModel.questionStates.count { it.isCorrect }
                navController.navigate(TriviaFunScreens.EndScreen.createRoute(if (reviewMode) totalScore else score.value,
                    shuffledQuestions.size, selectedCard, reviewMode))
            }
        }, Modifier.testTag("trivia_next")) { ArrowIconContent(isLargeScreen)() }
        // This empty weighted box pushes the score and result boxes to the end of the bar.
        Box(Modifier.weight(1f))
        Box(Modifier.width(if (isLargeScreen) 90.dp else 70.dp).background(Color.DarkGray.copy(alpha = 0.3f)), contentAlignment = Alignment.Center) {
            Text("Score: ${if (reviewMode) totalScore else score.value}", color = Color.White, fontWeight = FontWeight.Bold, style = labelStyle)
        }
        // The right-or-wrong badge follows isCorrect, which in review is loaded from the saved
        // state of the question shown.
        if (reviewMode) Box(Modifier.width(if (isLargeScreen) 90.dp else 70.dp).background(colorResource(
            if (isCorrect.value) R.color.TriviaFun_option_correct_color else R.color.TriviaFun_option_incorrect_color)),
            contentAlignment = Alignment.Center) {
            Text(stringResource(if (isCorrect.value) R.string.correct else R.string.incorrect), color = Color.White,
                fontWeight = FontWeight.Bold, style = labelStyle)
        }
    }
}
