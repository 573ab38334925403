/*
 * Renders one tap-and-learn question as a column with three parts: a header with back, the
 * instruction text and an optional audio toggle; a three-column grid of shuffled cards; and a
 * footer with the progress counter and a next button. It only draws state held elsewhere. The
 * answered and correct flags come in through selectedState, and the grid's pixel size is written
 * out to gridWidth and gridHeight. Clicks go to CardSelectionHandler and CorrectAnswerAction
 * objects, which are rebuilt on each composition around the same MutableState holders, so those
 * holders carry state between the board and its handlers.
 */
package com.meltalio.tapandlearnscore

import TapAndLearnsModel.Question
import TapAndLearnsModel.TapAndLearn
import Util.TapAndLearnListCard
import Util.TapAndLearnViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

/**
 * One question: back arrow, instruction and its audio on top, the board of cards, then the
 * "n of m" counter and the button that moves on once every correct card has been tapped.
 */
@Composable
fun TapAndLearnBoard(
    defaultColor: Color,
    isLargeScreen: Boolean,
    onTapAndLearnComplete: OnTapAndLearnComplete,
    learn: TapAndLearn,
    isAudio: MutableState<Boolean>,
    audioFilePath: String,
    currentQuestion: Question,
    isFoldable: State<Boolean>,
    mediaPlayer: MutableState<MediaPlayer?>,
    gridHeight: MutableState<Int>,
    gridWidth: MutableState<Int>,
    isLandscape: Boolean,
    shuffled: List<String>,
    selectedState: Map<Int, Pair<Boolean, Boolean>>,
    isCompleted: MutableState<Boolean>,
    model: TapAndLearnViewModel,
    context: Context,
    correctClicks: MutableState<Int>,
    correctSounds: List<Int>,
    correctCardCount: Int,
    wrongSounds: List<Int>,
    mSize: Boolean,
    selectedCardNumber: Int,
    controller: NavController,
    hasPlayedAudio: MutableState<Boolean>,
    shuffledQuestions: List<Question>
) {
    // Sets the round length. With mSize it is the picked card number, otherwise 5, and in both
    // cases it is capped by the number of questions in the lesson. For example, selectedCardNumber
    // 10 with 7 questions gives 7, and without mSize 3 questions give 3.
    val questionsToPlay = if (mSize) minOf(selectedCardNumber, learn.questions.size) else minOf(5, learn.questions.size)
    // questionIndex is zero-based, so with questionsToPlay at 5 the last question is index 4. This
    // flag selects both the button's label and its action.
    val isLastQuestion = model.questionIndex == questionsToPlay - 1
    val textSize = if (isLargeScreen) 24.sp else 16.sp
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().background(defaultColor).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.backarrow),
                contentDescription = "Back",
                modifier = Modifier.size(if (isLargeScreen) 50.dp else 30.dp)
                    .clickable(onClick = BackClickAction(onTapAndLearnComplete))
            )
            Text(
                text = currentQuestion.instructions,
                modifier = Modifier.weight(1f),
                color = Color.White,
                textAlign = TextAlign.Center,
                fontSize = textSize,
                fontWeight = FontWeight.Bold
            )
            // The toggle is drawn only when there is an audio path. The icon and the action both
            // follow isAudio, so a tap stops playback while it is on and starts it otherwise.
            if (audioFilePath.isNotEmpty()) {
                Image(
                    painter = painterResource(id = if (isAudio.value) R.drawable.stop_audio else R.drawable.play_audio),
                    contentDescription = "Instruction audio",
                    modifier = Modifier.size(if (isLargeScreen) 50.dp else 30.dp).clickable {
                        if (isAudio.value) stopAudio(mediaPlayer, isAudio) else startAudio(mediaPlayer, isAudio, audioFilePath)
                    }
                )
            }
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.weight(1f).padding(8.dp).onSizeChanged {
                gridWidth.value = it.width
                gridHeight.value = it.height
            }
        ) {
            // Each card takes its answered and correct flags from selectedState by grid index, and
            // an index with no entry counts as neither. Once isCompleted is set, every card is
            // disabled, so further taps do nothing.
            itemsIndexed(shuffled) { index, item ->
                TapAndLearnListCard(
                    question = currentQuestion,
                    imagePath = item,
                    backgroundColor = defaultColor,
                    index = index,
                    count = shuffled.size,
                    onCardClick = CardSelectionHandler(
                        model, index, context, correctCardCount, isAudio, mediaPlayer,
                        isCompleted, correctClicks, correctSounds, wrongSounds
                    ),
                    answered = selectedState[index]?.first == true,
                    isCorrect = selectedState[index]?.second == true,
                    enabled = !isCompleted.value
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().background(defaultColor).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The counter is one-based: questionIndex 2 with 5 questions reads "3 of 5".
            Text(
                text = "${model.questionIndex + 1} of $questionsToPlay",
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = textSize,
                fontWeight = FontWeight.SemiBold
            )
            // CorrectAnswerAction gets the correct card count and isLastQuestion, so on the last
            // question both the action and the label change.
            Button(
                onClick = CorrectAnswerAction(
                    correctCardCount, isLastQuestion, controller, model, hasPlayedAudio,
                    context, mediaPlayer, isAudio, correctClicks, isCompleted
                ),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.TapAndLearn_button_color))
            ) { ButtonLabel(isLastQuestion, isLargeScreen).invoke(this) }
        }
    }
}
