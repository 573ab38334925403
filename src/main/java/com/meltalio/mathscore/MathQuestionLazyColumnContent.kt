/*
 * Fills a lazy column with one math question: a header, an image item and a grid of answer cards.
 * The caller's values are captured at construction, and the instance is passed where a
 * LazyListScope block is expected, so invoke adds these three items in order. The grid's column
 * count and side padding are chosen from the choice type, the orientation and the option count.
 * The MutableState holders are handed to the grid content unchanged, so selection, visibility and
 * card height live with the caller rather than here.
 */
package com.meltalio.mathscore

import VelleLor.Option
import VelleLor.Question
import MathUtil.MathViewModel
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class MathQuestionLazyColumnContent(isReviewMode: Boolean,
                                    isLargeScreen: Boolean,
                                    fontSize: Int,
                                    currentQuestion: Question,
                                    imageBitmap: Bitmap?,
                                    isLandscape: Boolean,
                                    screenHeight: Float,
                                    screenWidths: Float,
                                    shuffledChoices: List<Option>,
                                    selectedCardIndex: MutableState<Int?>,
                                    isVisible: MutableState<Boolean>,
                                    isCardSelected: MutableState<Boolean>,
                                    isCorrectAnswerSelected: MutableState<Boolean>,
                                    triviaFunViewModel: MathViewModel,
                                    isSwitchChecked: MutableState<Boolean>,
                                    soundResources: List<Int>,
                                    context: Context,
                                    wrongResources: List<Int>,
                                    mPath: String,
                                    maxCardHeight: MutableState<Int>):(LazyListScope) -> Unit{

    /**
     * Constructor values are kept in private fields so invoke can read them whenever the column
     * content is built.
     */
    private val currentQuestion = currentQuestion
    private val fontSize = fontSize
    private val imageBitmap = imageBitmap
    private val isLandscape = isLandscape
    private val screenHeight = screenHeight
    private val shuffledChoices = shuffledChoices
    private val selectedCardIndex = selectedCardIndex
    private val isVisible = isVisible
    private val isCardSelected = isCardSelected
    private val isCorrectAnswerSelected = isCorrectAnswerSelected
    private val triviaFunViewModel = triviaFunViewModel
    private val isSwitchChecked = isSwitchChecked
    private val soundResources = soundResources
    private val context = context
    private val wrongResources = wrongResources
    private val mPath = mPath
    private val maxCardHeight = maxCardHeight
    private val isLargeScreen = isLargeScreen
    private val screenWidths = screenWidths
    private val isReviewMode = isReviewMode

    override fun invoke(lazyColumn: LazyListScope) {

            // Header Item
        lazyColumn.item {
            MathQuestionHeaderItem(
                isReviewMode = isReviewMode,
                isLargeScreen = isLargeScreen,
                fontSize = fontSize,
                currentQuestion = currentQuestion
            )
        }

            // Image Item
        lazyColumn.item {

            MathQuestionImageItem(imageBitmap = imageBitmap)

        }

        lazyColumn.item {

            // Determine the number of columns
            val columns = when {
                // Branches are checked from top to bottom, and the type is compared against the
                // literal strings "linear" and "individual". A linear question gets one column
                // even in landscape. An individual question in landscape with 2 or 3 options gets
                // one column per option.
                currentQuestion.choices.type == "linear" -> 1 // Linear type
                currentQuestion.choices.type == "individual" && isLandscape && currentQuestion.choices.options.size == 2 -> 2
                currentQuestion.choices.type == "individual" && isLandscape && currentQuestion.choices.options.size == 3 -> 3 // Landscape for individual type
                // Any other landscape case, such as an individual question with 4 options or an
                // unknown type, uses 4 columns. Every non-linear portrait question falls through
                // to 2.
                isLandscape -> 4 // Other landscape layouts
                else -> 2
            }

            // Determine the padding horizontal
            val horizontalPadding = if (currentQuestion.choices.type == "individual" && isLandscape && currentQuestion.choices.options.size == 2) {
                (screenWidths / 4).dp
            } else if (currentQuestion.choices.type == "individual" && isLandscape && currentQuestion.choices.options.size == 3) {
                (screenWidths / 8).dp
            } else {
                // Only the 2- and 3-option individual landscape layouts get padding tied to screen
                // width. With screenWidths 800, that is 200.dp or 100.dp on each side, leaving
                // half or three quarters of the width for the cards. Every other layout uses this
                // fixed small padding.
                if(isLargeScreen) 10.dp else 5.dp
            }

            // Determine the padding vertical
            val verticalPadding = if(isLargeScreen)4.dp else 2.dp

                // The grid scrolls in the same direction as the enclosing lazy column, so it must
                // be measured with a bounded height. heightIn supplies that bound; with
                // screenHeight 1000, the cap is 800.dp.
                Box(
                    modifier = Modifier
                        .padding(top = if(isLargeScreen) 10.dp else 5.dp)
                        .fillMaxWidth() // Take full width of the screen
                        .heightIn(max = (screenHeight * 0.8f).dp), // Set max height to 80% of the screen height
                    contentAlignment = Alignment.TopStart // Align content to the top
                ) {

                        // choicesGridContent receives the same MutableState objects the caller
                        // holds, so any change it makes to them reaches the caller. It is built
                        // from the shuffled options rather than the question's own order.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(columns),
                            contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = verticalPadding),
                            content = choicesGridContent(
                                choices = shuffledChoices,
                                currentQuestion = currentQuestion,
                                selectedCardIndex = selectedCardIndex,
                                isReviewMode = isReviewMode,
                                isVisible = isVisible,
                                isCardSelected = isCardSelected,
                                isCorrectAnswerSelected = isCorrectAnswerSelected,
                                triviaFunViewModel = triviaFunViewModel,
                                isSwitchChecked = isSwitchChecked,
                                soundResources = soundResources,
                                context = context,
                                wrongResources = wrongResources,
                                mPath = mPath,
                                type = currentQuestion.choices.type,
                                maxCardHeight = maxCardHeight
                            )
                        )


                }

        }

    }
}
