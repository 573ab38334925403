/*
 * Composes the bottom bar of a sequencing question: a next button and an "n of total" counter,
 * both placed into a ConstraintLayoutScope. The round length comes from the quiz's question list,
 * capped by the chosen card number or by 5. That length decides whether the button acts as the
 * last one. After each applied composition, a remembered action passes a snapshot of the scope's
 * constraints on through start, end and the channel.
 */
package com.meltalio.imagesequencingcore

import ValteTra.Question
import ValteTra.SequencingsQuizMaster
import Util.ImageSequencingViewModel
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

@Composable
fun ImageSequencingQuestionScreenConstraintLayout16(
    scope: ConstraintLayoutScope,
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    currentQuestion: Question,
    shuffledChoices: MutableState<List<Option>>,
    draggedItemIndex: MutableState<Int?>,
    context: Context,
    mDefaultColor: Color,
    shuffledQuestions: List<Question>,
    isLargeScreen: Boolean,
    dragOffset: MutableState<Offset>,
    mediaPlayer: MutableState<MediaPlayer?>,
    imageSequencingViewModel: ImageSequencingViewModel,
    channel: Channel<RawConstraintSet>,
    mSize: Boolean,
    selectedCardNumber: Int,
    imageSequencing: SequencingsQuizMaster,
    navController: NavController,
    hasPlayedAudio: MutableState<Boolean>
) {
    contentTracker.value = Unit

    // Only an Unknown source is overwritten, so a source already set elsewhere is kept.
    if(compositionSource.value == CompositionSource.Unknown) { compositionSource.value = CompositionSource.Content }

    // The scope is reset before the refs are created, so each pass declares its two refs afresh.
    scope.reset()

    val (imageSequencingNextBtn, imageSequencingQuestionCounter) = scope.createRefs()
    // Example: with 8 questions, mSize false gives 5. mSize true gives 8 when selectedCardNumber
    // is 10, and 3 when it is 3.
    val totalCardNumber = if(mSize){
        minOf(selectedCardNumber, imageSequencing.questions.questionList.size)
    } else {
        minOf(5,imageSequencing.questions.questionList.size)
    }

    // With totalCardNumber 5, the flag turns true at questionIndex 4 and is passed to both the
    // button action and its label.
    val isLastImageSequencing = imageSequencingViewModel.questionIndex == totalCardNumber - 1

    // The click handler object is rebuilt only when one of the listed keys changes.
    Button(
        onClick = remember(shuffledChoices, isLastImageSequencing, navController, draggedItemIndex, imageSequencingViewModel, currentQuestion, hasPlayedAudio, context) {
            ImageSequencingNextButtonAction(shuffledChoices, isLastImageSequencing, navController, draggedItemIndex, dragOffset, imageSequencingViewModel, currentQuestion, hasPlayedAudio, context, mediaPlayer)
        },
        modifier = with(scope) {
            Modifier
                .fillMaxSize()
                .constrainAs(imageSequencingNextBtn, remember {
                    // Remembered without keys, so every composition of this call uses the same
                    // constraint object.
                    ImageSequencingNextButtonConstraint
                })
        },
        colors = ButtonDefaults.buttonColors(backgroundColor = mDefaultColor)
    ) {
        ImageSequencingNextButtonContent(isLastImageSequencing, isLargeScreen)
    }

    // Index 0 of 5 questions reads "1 of 5"; the total is totalCardNumber, where the round ends.
    Text(
        text = "${imageSequencingViewModel.questionIndex + 1} of $totalCardNumber",
        modifier = with(scope) {
            Modifier
                .constrainAs(imageSequencingQuestionCounter, remember {
                    ImageSequencingQuestionCounterConstraint
                })
                .padding(top = 0.dp, bottom = 0.dp, start = 0.dp, end = if (isLargeScreen) 25.dp else 16.dp)
        },
        color = Color.White,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        style = if (isLargeScreen) MaterialTheme.typography.h5.copy(fontSize = 26.sp) else MaterialTheme.typography.h6.copy(fontSize = 16.sp),
    )

    // SideEffect runs after every successful composition. The action object is kept per scope and
    // channel and captures start and end as they were when it was made.
    SideEffect(remember(scope, channel) {
        ImageSequencingQuestionScreenConstraintLayout16Action(scope, start, end, channel)
    })

}
