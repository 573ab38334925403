/*
 * Fills a LazyColumn with one image card per shuffled choice, keyed by each choice's original
 * index so a card keeps its identity after shuffling. On every composition, each card's background
 * and clickability are read from the view model's last-click and matched state. Each card's tap
 * goes to a remembered MatchTheFollowingsCardTap that reports the click back to the view model.
 * Grid size is read from the shared state holders as the card composes.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.Question
import LanmeNex.MatchTheFollowingsImageCard
import LanmeNex.MatchTheFollowingsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

internal class MatchTheFollowingsItemsContent(
    private val shuffledChoicePathWithIndex: List<Pair<Int, String>>,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val choiceRoute: String,
    private val mPath: String,
    private val currentQuestion: Question,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val mMatchTheFollowing: Boolean,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val gridWidthState: MutableState<Int>,
    private val gridHeightState: MutableState<Int>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val list = shuffledChoicePathWithIndex

        // Keys are original indices, so each index must appear only once in the list, because
        // LazyColumn throws on duplicate keys.
        lazyColumn.items(
            items = list,
            key = { (originalIndex, _) -> originalIndex }
        ) { (originalIndex, text) ->

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {

                val selectedIndex = questionViewModel.lastClickedIndex
                val matchedCards = questionViewModel.matchedCards
                // A selection only counts when the last click came from this column's route, so a
                // click in the other column never highlights a card here.
                val isActive =
                    questionViewModel.lastClickedType == choiceRoute && selectedIndex != null

                val isMatched = matchedCards.contains(originalIndex)

                // Selection wins over matched. For example, with lastClickedIndex 2 from this
                // route, card 2 is primaryColor even if it is matched, other matched cards get the
                // correct color, and the rest are white.
                val background = when {
                    isActive && originalIndex == selectedIndex ->
                        colorResource(R.color.primaryColor)

                    isMatched ->
                        colorResource(R.color.MatchTheFollowing_correct_color)

                    else ->
                        Color.White
                }

                // The text also serves as the choice path, and the label is the 1-based original
                // index, so original index 0 shows "1".
                MatchTheFollowingsImageCard(
                    text = text,
                    imgPath = mPath,
                    choicePath = text,
                    question = currentQuestion,
                    backgroundColor = background,

                    onClick = remember(
                        questionViewModel,
                        originalIndex,
                        soundResources,
                        context,
                        wrongResources
                    ) {
                        // The handler is rebuilt only when a listed key changes, so choiceRoute
                        // and mediaPlayerState stay as captured in the first build for this card.
                        MatchTheFollowingsCardTap(
                            questionViewModel,
                            originalIndex,
                            choiceRoute,
                            mediaPlayerState,
                            soundResources,
                            context,
                            wrongResources
                        )
                    },

                    displayText = "${originalIndex + 1}",
                    isMatched = questionViewModel.matchedCards.contains(originalIndex),
                    isClickable = questionViewModel.isCardClickable(originalIndex),
                    gridWidth = gridWidthState.value,
                    gridHeight = gridHeightState.value,
                    mMatchTheFollowings = mMatchTheFollowing
                )
            }
        }
    }
}
