/*
 * Builds a ConstraintLayout body with an image card placed against two guidelines and a two-column
 * grid of answer items placed relative to that card. Each composition resets the scope and
 * recreates its refs and guidelines. The helper hash is compared before and after this rebuild, so
 * the owner hears about guideline changes only once the composition is applied.
 */
package com.meltalio.counttheobjectscore

import AlvaFen.Question
import Util.CountTheObjectsViewModel
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class ConstraintCardContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val isFoldable: State<Boolean>,
    private val currentQuestion: Question,
    private val isSelectionLocked: MutableState<Boolean>,
    private val viewModel: CountTheObjectsViewModel,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val wrongResources: List<Int>,
    private val mDefaultColor: Color,
    private val imageBitmap: Bitmap,
    private val gridHeight: MutableState<Float>,
    private val mediaPlayer: MutableState<MediaPlayer?>
) {
    @Composable
    operator fun invoke() = with(scope) {
        // Written first on every composition; whether readers are invalidated by this write
        // depends on the equality policy of the state passed in.
        contentTracker.value = Unit
        // Captured before reset so it can be compared with the hash rebuilt by the guideline calls
        // below.
        val prevHelpersHashCode = helpersHashCode
        // Clears the scope's refs and helpers so createRefs and the guidelines start from scratch
        // on each composition instead of accumulating.
        reset()
        val (card, gridCard) = createRefs()
        // Sits at 50% of the width from the start edge; the next one sits at 60% of the height
        // from the top.
        val horizontalGuideline = createGuidelineFromStart(0.5f)
        val verticalTop = createGuidelineFromTop(0.6f)

        val topCardModifier = remember(isLandscape, horizontalGuideline, verticalTop) {
            cardTopConstraints(isLandscape, horizontalGuideline, verticalTop)
        }
        Card(
            modifier = Modifier
                .constrainAs(card, topCardModifier)
                .padding(if (isLargeScreen) if (isLandscape) 20.dp else 80.dp else if (isLandscape) 10.dp else 40.dp),
            shape = RoundedCornerShape(if (isLargeScreen) 16.dp else 8.dp),
            elevation = 10.dp,
        ) {
            ImageCard(isLargeScreen, imageBitmap)
        }
        val bottomCardModifier = remember(isLandscape, horizontalGuideline, card) {
            cardBottomConstraints(isLandscape, horizontalGuideline, card)
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .constrainAs(gridCard, bottomCardModifier)
                .padding(if (isLargeScreen) 12.dp else 6.dp),
            verticalArrangement = Arrangement.Center,
            horizontalArrangement = Arrangement.Center
        ) {
            gridItems(isLandscape, isLargeScreen, currentQuestion, gridHeight,
                isFoldable, isSelectionLocked,
                viewModel, soundResources, context, isCorrectCardSelected, wrongResources,
                mDefaultColor, mediaPlayer)
        }

        // Creating guidelines adds to the hash, so a different value means the helpers changed;
        // SideEffect delays the callback until this composition is committed.
        if (helpersHashCode != prevHelpersHashCode) {
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
