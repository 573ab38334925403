/*
 * Fills a lazy row with one image card for each shuffled (original index, path) pair, keyed by
 * path. Each card's color, matched flag and clickability are read from the view model on every
 * composition. Each click goes to a remembered CardClickHandler tagged with imageRoute. The grid
 * width and height states are read as current values and handed to each card.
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
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

internal class MatchTheFollowingsCardRow(
    private val shuffledImagePathWithIndex: List<Pair<Int, String>>,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val imageRoute: String,
    private val mPath: String,
    private val currentQuestion: Question,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val mMatchTheFollowing: Boolean,
    private val mediaPlayerState: MutableState<MediaPlayer>,
    private val gridWidthState: MutableState<Int>,
    private val gridHeightState: MutableState<Int>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyRowScope: LazyListScope) {
        // Keys are image paths, so paths must be unique in the list, because duplicate keys make
        // the lazy list throw. Each item destructures into its original index and path.
        lazyRowScope.items(items = shuffledImagePathWithIndex, key = { it.second }, contentType = { null }) { (originalIndex, imagePath) ->
            Box(
                modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                contentAlignment = Alignment.TopStart
            ) {
                // Selection takes priority over matched: a card that was last clicked under
                // imageRoute shows primaryColor even if it is in matchedCards. For example, if
                // lastClickedIndex is 2, card 2 is primary, matched card 4 gets the correct color
                // and the rest stay white.
                val cardColor = when {
                    questionViewModel.lastClickedType == imageRoute && questionViewModel.lastClickedIndex == originalIndex -> colorResource(R.color.primaryColor)
                    questionViewModel.matchedCards.contains(originalIndex) -> colorResource(R.color.MatchTheFollowing_correct_color)
                    else -> Color.White
                }

                // The sticker is 1-based and follows the original index, not the shuffled
                // position: index 0 shows "1" and index 3 shows "4".
                val stickerText = (originalIndex + 1).toString()

                // The handler is rebuilt only when one of these keys changes. imageRoute and
                // mediaPlayerState are not keys, so a change to either one alone keeps the handler
                // built earlier.
                val onClickHandler = remember(questionViewModel, originalIndex, soundResources, context, wrongResources) {
                    CardClickHandler(
                        questionViewModel,
                        originalIndex,
                        imageRoute,
                        mediaPlayerState,
                        soundResources,
                        context,
                        wrongResources
                    )
                }

                // imagePath is passed as both imageId and imageViaRoute. Reading the grid states
                // here means a size change recomposes the card.
                MatchTheFollowingsImageCard(
                    imageId = imagePath,
                    mPath = mPath,
                    imageViaRoute = imagePath,
                    currentQuestion = currentQuestion,
                    cardColor = cardColor,
                    onClick = onClickHandler,
                    stickerText = stickerText,
                    isMatchCard = questionViewModel.matchedCards.contains(originalIndex),
                    isClickType = questionViewModel.isCardClickable(originalIndex, imageRoute),
                    gridContainerWidth = gridWidthState.value,
                    gridContainerHeight = gridHeightState.value,
                    mMatchTheFollowing = mMatchTheFollowing
                )
            }
        }
    }
}
