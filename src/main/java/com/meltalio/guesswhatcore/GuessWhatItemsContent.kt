/*
 * Fills a lazy grid with one tappable card per letter choice in a word-guessing game. Each card is
 * enabled only while blanks remain in the displayed answer and tries are left; after the answer is
 * revealed, only letters of the answer stay enabled. A tap calls letterClickHandler with the state
 * holders this class shares with its caller. Each card's colours and clicked flag are read from
 * lists indexed by the letter's position.
 */
package com.meltalio.guesswhatcore

import BelsaVik.Question
import Util.GuessWhatChoiceCard
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * The background, border and text colour lists and clickedStates are read at each choice's index,
 * so each needs at least alphabetChoices.size entries.
 */
private class GuessWhatItemsContent(
    val alphabetChoices : List<Char>,
    val currentQuestion : Question,
    val isLargeScreen: Boolean,
    val cardSize : Dp,
    val isPlaying: MutableState<Boolean>,
    val underscores: MutableState<String>,
    val backgroundColors: MutableState<List<Color>>,
    val correctColor: Long,
    val clickedPositions: Set<Int>,
    val soundResources: List<Int>,
    val context: Context,
    val incorrectClicks: Set<Int>,
    val remainingTries: MutableState<Int>,
    val wrongResources: List<Int>,
    val wrongColor: Long,
    val clickedStates : MutableState<List<Boolean>>,
    val isRevealed: MutableState<Boolean>,
    val borderColors: MutableState<List<Color>>,
    val textColors: MutableState<List<Color>>,
    val mediaPlayer : MutableState<MediaPlayer>
) : (LazyGridScope) -> Unit {
    override fun invoke(itemList: LazyGridScope) {
        // index is the letter's position in alphabetChoices, not its place in the alphabet; it
        // selects the card's colours and clicked flag.
        itemList.itemsIndexed(alphabetChoices) { index, alphabet ->
            val isMissingAlphabet = underscores.value.contains('_')
            val hasTriesRemaining = remainingTries.value > 0

            // Example: underscores "C_T" with 2 tries gives true, and the same text with 0 tries
            // gives false.
            val isEnabled =
                isMissingAlphabet && hasTriesRemaining

            // The match ignores case: with correct "Cat" and alphabet 'a', "CAT" contains 'A', so
            // correct is true.
            val correct = currentQuestion.correct.uppercase(Locale.getDefault())
                .contains(alphabet.uppercaseChar())

            Box(
                modifier = Modifier
                    .padding(if (isLargeScreen) 4.dp else 2.dp)
                    .size(cardSize)
                    .then(
                        // Once the answer is revealed, only letters of the answer stay clickable
                        if (isEnabled && (!isRevealed.value || correct)) {
                            val interactionSource = remember { MutableInteractionSource() }
                            // The lambda is rebuilt only when a key changes. Its keys are mostly
                            // state holders, not their values, so a value change alone does not
                            // recreate it. The handler receives those holders and can read current
                            // values when it runs.
                            val onLetterClick: () -> Unit =
                                remember(
                                    isPlaying,
                                    index,
                                    currentQuestion,
                                    underscores,
                                    backgroundColors,
                                    correctColor,
                                    clickedPositions,
                                    soundResources,
                                    context,
                                    incorrectClicks,
                                    remainingTries,
                                    wrongResources,
                                    wrongColor,
                                    alphabet,
                                    clickedStates
                                ) {
                                    {
                                        // Every effect of a tap happens inside letterClickHandler,
                                        // which gets the shared MutableState holders so it can
                                        // update the game state seen by all cards.
                                        letterClickHandler(
                                            borderColors,
                                            textColors,
                                            alphabet,
                                            index,
                                            clickedStates,
                                            mediaPlayer,
                                            isPlaying,
                                            currentQuestion,
                                            backgroundColors,
                                            clickedPositions,
                                            incorrectClicks,
                                            underscores,
                                            correctColor,
                                            soundResources,
                                            context,
                                            isRevealed,
                                            remainingTries,
                                            wrongResources,
                                            wrongColor
                                        )
                                    }
                                }
                            // indication = null turns off visual press feedback such as a ripple,
                            // so a tap shows only the changes the handler makes.
                            Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = onLetterClick
                            )
                        } else {
                            // Disabled cards get an empty Modifier, so they look the same but
                            // ignore taps.
                            Modifier
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Colours and the clicked flag are looked up at this card's index, so a shorter
                // list throws an index error here.
                GuessWhatChoiceCard(
                    letter = alphabet.toString(),
                    backgroundColor = backgroundColors.value[index],
                    borderColors.value[index],
                    clickedStates.value[index],
                    textColor = textColors.value[index],
                    cardSize = cardSize
                )
            }
        }
    }
}
