/*
 * Lays out the answer cards of a sequencing question as a lazy grid with a fixed column count
 * inside a ConstraintLayoutScope. The column count comes from the orientation and the number of
 * options. calculateItemHeight supplies an item height, which is shrunk when a row would not fit
 * the grid width. The state holders are then handed to a remembered grid-content object. The
 * scope's helper hash is compared across the pass, so the owner is told only when helpers change.
 */
package com.meltalio.imagesequencingcore

import ValteTra.Question
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Holds the screen's shared states, so that invoke, called as a composable, reads the current grid
 * size and writes the grid into the given ConstraintLayoutScope.
 */
class ImageSequencingQuestionScreenConstraintLayout15(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val currentQuestion: Question,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val shuffledChoices: MutableState<List<Option>>,
    private val draggedItemIndex: MutableState<Int?>,
    private val soundResources: List<Int?>,
    private val context: Context,
    private val wrongResources: List<Int?>,
    private val mDefaultColor: Color,
    private val gridWidth: MutableState<Float>,
    private val gridHeight: MutableState<Float>,
    private val configuration: Configuration,
    private val dragOffset: MutableState<Offset>,
    private val allCardsMatched: MutableState<Boolean>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // The helper hash is read before reset clears the scope, so the hash left after this pass
        // can be compared at the end.
        val assignedHelpersHash = scope.helpersHashCode
        scope.reset()
        val (imageSequencingGrid) = scope.createRefs()

        val orientation = LocalConfiguration.current.orientation
        val numberOfOptions = currentQuestion.choices.options.size
        // Landscape with more than six options puts half of them in a row, so 8 gives 4 and 12
        // gives 6. Five or six options give 3, and four or fewer give half, so 4 gives 2 and 3
        // gives 1.
        val columns = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            when {
                numberOfOptions > 6 -> numberOfOptions / 2
                else -> if (numberOfOptions > 4) 3 else numberOfOptions / 2
            }
        } else {
            // Portrait uses 4 columns above six options and half the count otherwise, so 6 gives 3
            // and 5 gives 2.
            when {
                numberOfOptions > 6 -> 4
                else -> numberOfOptions / 2
            }
        }

        // Both sizes are read from state here, so a new measured grid size recomposes this content
        // and recomputes the item height.
        val availableWidth = gridWidth.value
        val availableHeight = gridHeight.value

        val idealItemHeight = calculateItemHeight(
            configuration = configuration,
            isLargeScreen = isLargeScreen,
            currentQuestion = currentQuestion,
            availableWidth = availableWidth,
            availableHeight = availableHeight,
            columns = columns
        )

        // Shrink the items when a full row of them plus spacing is wider than the grid
        val spacingBetweenItems = 8.dp
        val gridSpacingTotal = (columns - 1) * spacingBetweenItems
        val calculatedGridHeight = idealItemHeight * columns + gridSpacingTotal

        // Example: 4 columns of 100.dp plus 3 gaps of 8.dp make 424.dp. With availableWidth 400,
        // each item becomes (400 - 24) / 4 = 94.dp.
        val adjustedItemHeight = if (calculatedGridHeight > availableWidth.dp) {
            val maxTotalHeight = availableWidth.dp - gridSpacingTotal
            maxTotalHeight / columns
        } else {
            idealItemHeight
        }

        val gridItemHeight = adjustedItemHeight

        val gridPadding = if (isLargeScreen && isLandscape) {
            if (currentQuestion.choices.options.size >= 12) 20.dp else 0.dp
        } else 0.dp

        // The constraints object is rebuilt only when the orientation, item height or column count
        // changes; gridWidth is passed as the state holder itself, not as a key.
        val gridConstraint = remember(isLandscape, gridItemHeight, columns) {
            ImageSequencingGridConstraints(isLandscape, gridItemHeight, columns, gridWidth)
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = with(scope) {
                Modifier
                    .constrainAs(imageSequencingGrid, gridConstraint)
                    .padding(gridPadding)
            },
            verticalArrangement = Arrangement.Center,
            horizontalArrangement = Arrangement.Center,
            content = remember(
                shuffledChoices, draggedItemIndex, gridItemHeight, columns,
                soundResources, context, wrongResources, mDefaultColor
            ) {
                // The grid content is kept across recompositions until one of the listed keys
                // changes; the drag, match and player states reach it as the same state holders.
                ImageSequencingGridItemActions(
                    shuffledChoices = shuffledChoices,
                    draggedItemIndex = draggedItemIndex,
                    gridItemHeight = gridItemHeight,
                    columns = columns,
                    soundResources = soundResources,
                    context = context,
                    wrongResources = wrongResources,
                    dragOffset = dragOffset,
                    allCardsMatched = allCardsMatched,
                    mediaPlayer = mediaPlayer,
                    mDefaultColor = mDefaultColor
                )
            }
        )

        // SideEffect delays the callback until the composition is applied, and it is added only
        // when the helper hash differs from the one read before reset.
        if (scope.helpersHashCode != assignedHelpersHash) {
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
