/*
 * Adds one lazy-list item per shuffled choice, each drawn as an image card inside a horizontally
 * centred Box. For each item it reads the view model's last click and matched set to choose a
 * background colour, and builds a remembered click action that carries the choice's identifying
 * index and this row's route. Grid width and height come from shared mutable states whose values
 * are read while each item composes.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.Question
import LanmeNex.MatchTheFollowingsImageCard
import LanmeNex.MatchTheFollowingsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

private class MatchTheFollowingsChoiceRow(
    private val shuffledChoices: List<Pair<Int, String>>,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val choiceRoute: String,
    private val path: String,
    private val currentQuestion: Question,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val matchTheFollowing: Boolean,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val gridWidthState: MutableState<Int>,
    private val gridHeightState: MutableState<Int>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyGridScope: LazyListScope) {

        // A key is passed only when ChoiceKeyFunction is non-null; otherwise the key is null and
        // Compose keys the items by position.
        lazyGridScope.items(
            count = shuffledChoices.size,
            key = ChoiceKeyFunction?.let { keyFun -> ChoiceKey(keyFun, shuffledChoices) },
            contentType = ChoiceContentType(
                ChoiceContentTypeFunction,
                shuffledChoices
            )
        ) { index ->

            val shuffledChoice = shuffledChoices[index]
            // The pair's first value is the index used for every view-model lookup (last click,
            // matched cards, clickability) and for the label, while the list index only fixes
            // display order.
            val originalIndex = shuffledChoice.first

            val pathName = shuffledChoice.second

            val clickIndex = questionViewModel.lastClickedIndex

            val backgroundColor = when {
                // Order matters: the last-click highlight is checked before the matched colour. If
                // choice 2 is both matched and last clicked on this route, it shows primaryColor.
                // Requiring lastClickedType to equal choiceRoute stops a click with the same index
                // on another route from highlighting this card.
                questionViewModel.lastClickedType == choiceRoute &&
                        clickIndex != null && originalIndex == clickIndex -> {
                    colorResource(id = R.color.primaryColor)
                }

                questionViewModel.matchedCards.contains(originalIndex) -> {
                    colorResource(id = R.color.MatchTheFollowing_correct_color)
                }

                else -> Color.White
            }

            // The label is 1-based, so originalIndex 0 is shown as "1".
            val text = (originalIndex + 1).toString()

            // The click action is rebuilt only when one of these keys changes. Otherwise the same
            // instance is reused across recompositions.
            val onClick = remember(
                questionViewModel,
                originalIndex,
                soundResources,
                context,
                wrongResources
            ) {
                ChoiceClickAction(
                    questionViewModel,
                    originalIndex,
                    choiceRoute,
                    mediaPlayerState,
                    soundResources,
                    context,
                    wrongResources
                )
            }

            Box(
                modifier = Modifier
                    .wrapContentWidth(align = Alignment.CenterHorizontally),
                contentAlignment = Alignment.TopStart
            ) {

                // pathName is passed both as the path and as the image name. Because the grid
                // states are read here, a change to either one recomposes the item.
                MatchTheFollowingsImageCard(
                    pathName = pathName,
                    folder = path,
                    imageName = pathName,
                    backgroundColor = backgroundColor,
                    onClick = onClick,
                    displayText = text,
                    isSolved = questionViewModel.matchedCards.contains(originalIndex),
                    isClickable = questionViewModel.isCardClickable(originalIndex),
                    currentQuestion = currentQuestion,
                    gridWidth = gridWidthState.value,
                    gridHeight = gridHeightState.value,
                    matchTheFollowing = matchTheFollowing
                )

            }

        }

    }

}
