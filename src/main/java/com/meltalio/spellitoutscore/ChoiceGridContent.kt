/*
 * Fills a lazy grid with one clickable letter card per shuffled choice. Selection is tracked by
 * position in the shared clickedPositions list, and that list sets both each card's colours and
 * whether it still takes clicks. The click handler comes from choiceClickAction, which gets the
 * same shared Compose state (clickedPositions, backgroundColors, currentIndex, underscores,
 * mediaPlayer). Changes it makes are read back here on recomposition.
 */
package com.meltalio.spellitoutscore

import ZenvoVia.SpellItOutQuestion
import Util.SpellItOutChoiceCard
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private class ChoiceGridContent(
    private val shuffledChoices: List<Char>,
    private val clickedPositions: SnapshotStateList<Int>,
    private val buttonColor: Color,
    private val backgroundColors: SnapshotStateList<Color>,
    private val cardSize: Dp,
    private val currentQuestion: SpellItOutQuestion,
    private val currentIndex: MutableState<Int>,
    private val underscores: MutableState<String>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val mDefaultColor: Color
) : Function1<LazyGridScope, Unit> {
    /**
     * Emits one item per entry in shuffledChoices, so an empty list yields an empty grid.
     */
    override fun invoke(scope: LazyGridScope) {
        // With key = null, items are identified by their position, which matches how
        // clickedPositions and backgroundColors are indexed.
        scope.items(
            count = shuffledChoices.size,
            key = null,
            span = null,
            contentType = { null }
        ) { index: Int ->
            val char = shuffledChoices[index]
            // The check uses the index, not the letter, so a word with repeated letters still gets
            // separate, independently clickable cards.
            val isClicked = clickedPositions.contains(index)

            // Clicked cards take the button colour; others fall back to white when no colour is stored
            val resolvedBg = if (isClicked) buttonColor else backgroundColors.getOrElse(index) { Color.White }
            // This value is passed as btCardColor below, while the card's text parameter receives
            // mDefaultColor.
            val textColor =  if (isClicked) Color.White else  Color.DarkGray

            // The card stops taking clicks once its index is in clickedPositions, so each card can
            // be chosen at most once until that list is cleared. Passing indication = null removes
            // the press ripple.
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .size(cardSize)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        enabled = !isClicked,
                        onClick = choiceClickAction(
                            char = char,
                            index = index,
                            currentQuestion = currentQuestion,
                            clickedPositions = clickedPositions,
                            backgroundColors = backgroundColors,
                            buttonColor = buttonColor,
                            currentIndex = currentIndex,
                            underscores = underscores,
                            mediaPlayer = mediaPlayer,
                            soundResources = soundResources,
                            context = context,
                            wrongResources = wrongResources
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The inner Box adds no modifier of its own and only centres the card inside the
                // padded, sized slot.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.Center
                ) {
                    // The card gets the same cardSize as the outer Box, so it fills the slot left
                    // after the 4.dp padding.
                    SpellItOutChoiceCard(
                        text = char.toString(),
                        bgColor = resolvedBg,
                        textColor = mDefaultColor,
                        btCardColor = textColor,
                        isClicked = isClicked,
                        size = cardSize
                    )
                }
            }


        }
    }
}
