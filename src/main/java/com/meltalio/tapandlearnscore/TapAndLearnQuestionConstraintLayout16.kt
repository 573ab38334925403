/*
 * Composes the bottom of the question screen inside a ConstraintLayout: a full-width button that
 * advances through TapAndLearnQuestionNextAction and a white "n of m" counter drawn over it. The
 * total number of questions is either selectedCardNumber or 5, capped by the questions available.
 * The same total drives both last-question detection and the counter. After composition, a
 * remembered TapAndLearnQuestionConstraintLayout16Action runs as a side effect. It clones the
 * scope's constraints into start and end on the first run and sends every later set to the
 * channel.
 */
package com.meltalio.tapandlearnscore

import TapAndLearnsModel.Question
import TapAndLearnsModel.TapAndLearn

import Util.TapAndLearnViewModel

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

/**
 * ConstraintLayout content of the question screen: the button that moves on from the
 * current question, and the "n of m" question counter.
 */

@Composable
internal fun TapAndLearnQuestionConstraintLayout16(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    isLargeScreen: Boolean,
    correctCardCount: Int,
    navController: NavController,
    isCompleted: MutableState<Boolean>,
    hasPlayedAudio: MutableState<Boolean>,
    context: Context,
    defaultColor: Color,
    mSize: Boolean,
    shuffledQuestions: List<Question>,
    tapAndLearn: TapAndLearn,
    selectedCardNumber:Int,
    viewModel: TapAndLearnViewModel,
    isPlaying: MutableState<Boolean>,
    correctClicks: MutableState<Int>,
    mediaPlayer: MutableState<MediaPlayer?>

) {
    // Written before the scope is reset, so the state is touched on every composition of this
    // content.
    contentTracker.value = Unit
    // Only an Unknown source is replaced; any other value already recorded is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Reset must precede createRefs, or references from the previous pass would stay registered.
    scope.reset()
    // References are handed out in order: the first goes to the button, the second to the counter.
    val (button, counterText) = scope.createRefs()
    // Examples: mSize true, selectedCardNumber 8 and 6 questions give 6; mSize false and 10
    // questions give 5; mSize false and 3 questions give 3.
    val questionsToPlay =if(mSize){
        minOf(selectedCardNumber, tapAndLearn.questions.size)
    }else{minOf(5, tapAndLearn.questions.size)}
    // True when questionIndex is questionsToPlay - 1. The counter below uses the same total.
    val isLastQuestion = viewModel.questionIndex == questionsToPlay - 1
    // Because isLastQuestion is a key, the action is rebuilt when the index reaches the final
    // question, so the button's behavior switches at that point.
    val nextAction = remember(
        isPlaying, correctClicks, correctCardCount, isLastQuestion, navController,
        viewModel, isCompleted, hasPlayedAudio, context
    ) {
        TapAndLearnQuestionNextAction(
            correctCardCount = correctCardCount,
            isLastQuestion = isLastQuestion,
            navController = navController,
            viewModel = viewModel,
            hasPlayedAudio=hasPlayedAudio,
            context = context,
            mediaPlayer = mediaPlayer,
            isPlaying = isPlaying,
            correctClicks = correctClicks,
            isCompleted = isCompleted
        )
    }
    // The button spans the parent's width, while its height wraps the label instead of filling.
    Button(
        onClick = nextAction,
        modifier = scope.constrainAs(modifier = Modifier.fillMaxSize(), ref = button) {
            // The button is pinned to the parent's start, end and top with zero margins.
            this.start.linkTo(anchor = parent.start, margin = 0.dp)
            this.end.linkTo(anchor = parent.end, margin = 0.dp)
            top.linkTo(anchor = parent.top, margin = 0.dp)
            height = androidx.constraintlayout.compose.Dimension.wrapContent
        },

        colors = ButtonDefaults.buttonColors(backgroundColor = defaultColor),
        content = TapAndLearnQuestionButtonContent(isLastQuestion, isLargeScreen)
    )

    // Text overlay
    Text(
        text = "${viewModel.questionIndex + 1} of $questionsToPlay",
        modifier = with(scope) { Modifier.constrainAs(counterText, TapAndLearnQuestionCounterShape) }.padding(end = (if (isLargeScreen) 25 else 16).dp),
        color = Color.White,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        style =(if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6).copy(fontSize = (if (isLargeScreen) 26 else 16).sp)

    )
    // Remembered per scope and channel; the start and end states are captured when the action is
    // first created.
    val action = remember(scope, channel){TapAndLearnQuestionConstraintLayout16Action(scope, start, end, channel) }

    // Runs after each applied composition, so the cloned constraint set includes both references
    // declared above.
    SideEffect(action)
}
