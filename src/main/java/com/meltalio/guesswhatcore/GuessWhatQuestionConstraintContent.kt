/*
 * Draws a question screen's controls inside a ConstraintLayout scope: a full-size button that
 * resets the round and asks the view model to change question, a hint card that uncovers answer
 * letters one at a time and then reveals the answer with its audio clip, and a cancel card that
 * resets the round and hides the cards. All game state lives in MutableState holders and mutable
 * sets passed to the constructor, so each click writes to those holders and Compose redraws from
 * them. After each composition, a SideEffect sends the end value to the channel whenever start and
 * end differ.
 */
package com.meltalio.guesswhatcore

import BelsaVik.GuessWhatsQuizMaster
import BelsaVik.Question

import Util.GuessWhatViewModel

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

import com.meltalio.guesswhatscore.R

import kotlinx.coroutines.channels.Channel

/**
 * The constructor only stores references. The state holders and the clickedPositions and
 * incorrectClicks sets are shared with the caller, so a write made here is seen wherever else
 * those holders are read.
 */
private class GuessWhatQuestionConstraintContent(
private val contentTracker : MutableState <Unit>,
private val compositionSource : Ref <CompositionSource>,
private val scope : ConstraintLayoutScope,
private val channel : Channel <Any>,
private val start : MutableState <Float>,
private val end : MutableState <Float>,
private  val mSize : Boolean,
private val selectedCardNumber : Int,
private  val guessWhat : GuessWhatsQuizMaster,
private  val guessWhatViewModel : GuessWhatViewModel,
private  val isLastHintClick : Boolean,
private val  mDefaultColor : Color,
private  val isLargeScreen : Boolean,
private  val isPlaying : MutableState <Boolean>,
private  val hintClickCount : MutableState <Int>,
private  val remainingTries : MutableState <Int>,
private  val underscores : MutableState <String>,
private  val currentQuestion : Question,
private  val hideCards : MutableState <Boolean>,
private  val backgroundColors : MutableState <List <Color>>,
private  val alphabetChoices : List <String>,
private  val correctColor : Color,
private  val clickedStates : MutableState <List <Boolean>>,
private  val clickedPositions : MutableSet <Int>,
private  val soundResources : List <Int>,
private  val context : Context,
private  val incorrectClicks : MutableSet <Int>,
private  val wrongResources : List <Int>,
private  val wrongColor : Color,
private  val currentIndex : MutableState <Int>,
private  val hasPlayedAudio : MutableState <Boolean>,
private  val navController : NavController,
private  val borderColors : MutableState <List <Color>>,
private  val textColors : MutableState <List <Color>>,
private  val mediaPlayer : MutableState <MediaPlayer?>,
private  val isRevealed : MutableState <Boolean>
) {
    @Composable
    operator fun invoke() {
        // Writes the tracker state at the start of each run of this content.
        contentTracker.value = Unit
        // The source is set to Content only while it is still Unknown, so a source that was
        // already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown)
            compositionSource.value = CompositionSource.Content
        // The scope is reset before createRefs so that references from an earlier composition do
        // not carry over into this one.
        scope.reset()
        with(scope) {
        // box is the next-question button, card is the hint card and sMCard is the cancel card.
        val (box, card, sMCard) = scope.createRefs()


        // The round length is selectedCardNumber when mSize is set and 5 otherwise, capped at the
        // question count either way; for example, selectedCardNumber 8 with 6 questions gives 6.
        val maxCards = if (mSize) selectedCardNumber.coerceAtMost(guessWhat.questions.questionList.size) else 5.coerceAtMost(guessWhat.questions.questionList.size)
        // With maxCards 6, this is true only at questionIndex 5. It picks the button label and is
        // passed to changeQuestion.
        val isLastQuestions = guessWhatViewModel.questionIndex == maxCards-1

        // The card reads REVEAL once no tries are left or three hints have been used, and HINT
        // before that; the same test sets the card width and chooses the click action below.
        val text = if (remainingTries.value == 0 || hintClickCount.value == 3) {
            stringResource(R.string.REVEAL)
        } else {
            stringResource(R.string.HINT)
        }

        // Shown once the tries or hints are used up while the cards are still visible
        var showCancelCard = (remainingTries.value == 0 || isLastHintClick) && !hideCards.value

            // The round state is cleared before changeQuestion is called, so the view model acts
            // on fresh selections, colours, counters and stopped audio. The underscores keep one
            // "_" per answer letter, joined by spaces, so CAT becomes "_ _ _".
            Button(
                onClick = {
                    clickedStates.value = alphabetChoices.map { false } // Reset the list of clicked states to false
                    clickedPositions.clear()                     // Clear the set of clicked positions

                    backgroundColors.value = backgroundColors.value.map { mDefaultColor }
                    borderColors.value = borderColors.value.map { mDefaultColor }
                    textColors.value = textColors.value.map { mDefaultColor }

                    // Stop the clip of the current question
                    stopMediaPlayer(mediaPlayer.value) { mediaplayer -> mediaPlayer.value = mediaplayer }
                    isPlaying.value = false

                    // Reset values
                    hintClickCount.value = 0
                    remainingTries.value =  3
                    underscores.value = currentQuestion.correctAnswer.map { it.toString() }.joinToString(" ") { "_" }
                    currentIndex.value = 0
                    hideCards.value = false
                    showCancelCard = false

                    // Reset the revealed answer
                    isRevealed.value = false
                    hasPlayedAudio.value = false
                        guessWhatViewModel.changeQuestion(
                            context,
                            isLastQuestions,
                            navController,
                            guessWhatViewModel.selectedOption.intValue
                        )
                },
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(box) {},
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = mDefaultColor
                )
            ) {
                // On the last question of the round the label points to the attendance screen
                // instead of the next question.
                Text(
                    text = if (isLastQuestions) "Go to Attendance Screen" else "Next Question",
                    style = if (isLargeScreen) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleSmall,
                    color = Color.White
                )
            }

            // The hint card is drawn only while hideCards is false; the cancel card's click sets
            // it to true.
            if (!hideCards.value) {
                Card(
                    modifier = Modifier
                        .constrainAs(card) {
                            top.linkTo(parent.top, margin = if (isLargeScreen) 16.dp else 8.dp)
                            end.linkTo(parent.end, margin = if (isLargeScreen) 16.dp else 8.dp)
                        }
                        .height(if (isLargeScreen) 140.dp else 90.dp)
                        .width(
                            if (remainingTries.value != 0 && hintClickCount.value != 3) {
                                // The card is narrower while hints remain; once it shows REVEAL,
                                // it is a fixed 88.dp wide on any screen size.
                                if (isLargeScreen) 120.dp else 80.dp
                            } else {
                                88.dp
                            }
                        )
                        .padding(if (isLargeScreen) 10.dp else 5.dp)
                        .border(
                            if (isLargeScreen) 4.dp else 2.dp,
                            Color.White,
                            RoundedCornerShape(if (isLargeScreen) 18.dp else 10.dp)
                        )
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            enabled = !isRevealed.value
                        ) {
                            // Clicks are disabled once isRevealed is true. Before that, a click
                            // while tries remain and fewer than three hints are used uncovers one
                            // more letter; any other click reveals the answer.
                            if (remainingTries.value != 0 && hintClickCount.value != 3) {
                                // Give a hint: uncover the next letter of the answer
                                hintClickCount.value += 1
                                // The text is rebuilt from the answer on every hint: letters whose
                                // index is below hintClickCount show and the rest become "_", so
                                // CAT after two hints reads "C A _".
                                underscores.value = currentQuestion.correctAnswer
                                    .mapIndexed { index, letter -> if (index < hintClickCount.value) letter.toString() else "_" }
                                    .joinToString(" ")
                            } else {
                                // Reveal the correct answer
                                backgroundColors.value = backgroundColors.value.toMutableList().apply { this[currentQuestion.correctAnswerIndex] = correctColor }
                                // Every choice is marked clicked and every index added to
                                // clickedPositions, while only the entry at correctAnswerIndex
                                // gets the correct colours. That index must lie inside each colour
                                // list, or the indexed write throws.
                                clickedStates.value = alphabetChoices.map { true } // Set the clicked states for all positions
                                clickedPositions.addAll(alphabetChoices.indices) // Mark all these correctAnswer as clicked
                                borderColors.value = borderColors.value.toMutableList().apply { this[currentQuestion.correctAnswerIndex] = correctColor }
                                textColors.value = textColors.value.toMutableList().apply { this[currentQuestion.correctAnswerIndex] = Color.White }
                                // The full answer is shown spaced out, so CAT becomes "C A T". The
                                // clip that follows is looked up in soundResources by the same
                                // correctAnswerIndex.
                                underscores.value = currentQuestion.correctAnswer.map { it.toString() }.joinToString(" ")

                                // Play audio clip for the correct answer
                                playAudioClipForQuestion(
                                    context = context,
                                    soundResources = soundResources,
                                    index = currentQuestion.correctAnswerIndex,
                                    onToggleMediaPlayer = { mediaplayer -> mediaPlayer.value = mediaplayer },
                                    mediaPlayer = mediaPlayer.value,
                                    onToggleState = {
                                        isPlaying.value = !isPlaying.value
                                    }
                                )
                                // Update the UI state
                                isRevealed.value = true
                            }
                        },
                    shape = RoundedCornerShape(if (isLargeScreen) 18.dp else 10.dp),
                    backgroundColor = mDefaultColor
                ) {

                    Text(
                        text = text,
                        style = if (isLargeScreen) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleSmall,
                        modifier = Modifier
                            .padding(vertical = if (isLargeScreen) 16.dp else 8.dp),
                        textAlign = TextAlign.Center,
                        color = Color.White
                    )
                    Spacer(modifier = Modifier.padding(1.dp))
                }

            }
            // showCancelCard is computed before the click handlers run, from this composition's
            // state. It is true when tries reach 0 or isLastHintClick is set, and only while the
            // cards are not hidden.
            if (showCancelCard) {
                Card(
                    modifier = Modifier
                        .constrainAs(sMCard) {
                            top.linkTo(parent.top, margin = if (isLargeScreen) 16.dp else 8.dp)
                            start.linkTo(parent.start, margin = if (isLargeScreen) 16.dp else 8.dp)
                        }
                        .height(if (isLargeScreen) 140.dp else 90.dp)
                        .width(if (isLargeScreen) 180.dp else 120.dp)
                        .padding(if (isLargeScreen) 12.dp else 7.dp)
                        .border(
                            if (isLargeScreen) 4.dp else 2.dp,
                            Color.White,
                            RoundedCornerShape(if (isLargeScreen) 18.dp else 10.dp)
                        )
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            // Close the hint cards and start the question over
                            stopMediaPlayer(mediaPlayer.value) { mediaplayer -> mediaPlayer.value = mediaplayer }
                            // This click makes the same resets as the next-question button but
                            // does not call changeQuestion. The question stays the same and only
                            // its hints, colours and counters start over.
                            isPlaying.value = false
                            clickedStates.value = alphabetChoices.map { false }
                            clickedPositions.clear()
                            backgroundColors.value = backgroundColors.value.map { mDefaultColor }
                            borderColors.value = borderColors.value.map { mDefaultColor }
                            textColors.value = textColors.value.map { mDefaultColor }
                            hintClickCount.value = 0
                            remainingTries.value = 3
                            underscores.value = currentQuestion.correctAnswer.map { it.toString() }.joinToString(" ") { "_" }
                            currentIndex.value = 0
                            isRevealed.value = false
                            hasPlayedAudio.value = false
                            // Setting this last removes both the hint card and this card on the
                            // next composition, since both require hideCards to be false.
                            hideCards.value = true
                        },
                    shape = RoundedCornerShape(if (isLargeScreen) 18.dp else 10.dp),
                    backgroundColor = mDefaultColor
                ) {

                    Text(
                        text = stringResource(R.string.CANCEL),
                        style = if (isLargeScreen) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleSmall,
                        modifier = Modifier
                            .padding(vertical = if (isLargeScreen) 16.dp else 8.dp),
                        color = Color.White
                    )

                }
            }
        }


        // These local copies are the values captured by the remembered lambda below.
        val layoutScope = scope
        val startState = start
        val endState = end
        val channelState = channel

        // The lambda is rebuilt only when the scope or channel changes. It reads start and end
        // through their state holders when it runs, so later value changes are still seen.
        val onConstraintsChanged = remember(layoutScope, channelState) {
            {
                // Pass the new constraints on to the layout when they differ from the current ones
                if (startState.value != endState.value) {
                    // trySend does not suspend. If the channel cannot take the value, the send
                    // fails, and because the result is not checked, the value is dropped.
                    channelState.trySend(endState.value)
                }
            }
        }
        // SideEffect runs the lambda after every successful composition of this content.
        SideEffect(onConstraintsChanged)
    }

}
