/*
 * Builds the items of a lazy column of image cards for one side of a match-the-following question.
 * Each pair in shuffledImagePathWithIndex holds an index into the unshuffled list and an image
 * path. The original index drives matching, the label and highlighting, while the list position
 * only sets the display order. Color, clickability and matched state are read from the view model
 * on each composition. Clicks go through CardClickHandler with this column's imageRoute.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

internal class QuestionLazyColumnContent(
    private val shuffledImagePathWithIndex: List<Pair<Int, String>>,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val imageRoute: String,
    private val mPath: String,
    private val currentQuestion: Question,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val mMatchTheFollowing: Boolean,
    private val mediaPlayerDelegate: MutableState<MediaPlayer>,
    private val gridWidthDelegate: MutableState<Int>,
    private val gridHeightDelegate: MutableState<Int>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Whatever PairSecondSelector yields becomes each item's key, so those keys must be unique
        // across the list, since Compose rejects duplicate keys; keys keep each card's remembered
        // state tied to its item rather than its position.
        lazyListScope.items(
            shuffledImagePathWithIndex.size,
            key = ItemKeySelector(PairSecondSelector, shuffledImagePathWithIndex),
            contentType = ItemContentTypeSelector(NullContentType::invoke, shuffledImagePathWithIndex),
            itemContent = { index ->
                val (originalIndex: Int, imagePath: String) = shuffledImagePathWithIndex.get(index)
                // The last clicked card of this column is highlighted, matched cards get the correct color
                val cardColor: Color = if (questionViewModel.lastClickedType == imageRoute && originalIndex == questionViewModel.lastClickedIndex) {
                    colorResource(id = R.color.primaryColor)
                } else if (questionViewModel.matchedCards.contains(originalIndex)) {
                    colorResource(id = R.color.MatchTheFollowing_correct_color)
                } else Color.White
                val label: String = (originalIndex + 1).toString()
                val onCardClick: (String) -> Unit = remember(
                    questionViewModel, originalIndex, soundResources, context, wrongResources
                ) {
                    // remember builds a new handler only when one of its listed keys changes;
                    // imageRoute and mediaPlayerDelegate are not keys, so the values from the
                    // first build are kept.
                    CardClickHandler(
                        questionViewModel,
                        originalIndex,
                        imageRoute,
                        mediaPlayerDelegate,
                        soundResources,
                        context,
                        wrongResources
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // isMatched and isClickable are looked up per original index on each
                    // composition. Card size comes from the shared width and height states, so
                    // changing either state recomposes every card in the column.
                    MatchTheFollowingsImageCard(
                        imagePath = imagePath,
                        mPath = mPath,
                        value = imagePath,
                        question = currentQuestion,
                        cardColor = cardColor,
                        onClick = onCardClick,
                        tagText = label,
                        isMatched = questionViewModel.matchedCards.contains(originalIndex),
                        isClickable = questionViewModel.isCardClickable(originalIndex, imageRoute),
                        cardWidth = gridWidthDelegate.value,
                        cardHeight = gridHeightDelegate.value,
                        mMatchTheFollowing = mMatchTheFollowing
                    )
                }
            }
        )
    }
}
