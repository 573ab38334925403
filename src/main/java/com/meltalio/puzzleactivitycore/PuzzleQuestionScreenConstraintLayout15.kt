/*
 * Composes two nested ConstraintLayouts inside an enclosing ConstraintLayout scope: a reference
 * image and a puzzle grid, each constrained against guidelines at the parent's horizontal and
 * vertical midpoints. Each nested layout gets its own remembered measurer, scope, constraint set,
 * content tracker and remeasure flag. These are shared between its measure policy, its
 * helpers-changed callback, its semantics object and the composable class that draws its content.
 * The grid also receives the caller's game state, audio resources and drag state, and its
 * positioning callback receives the card-size state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION")

package com.meltalio.puzzleactivitycore

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

// Optimization level handed to the nested layouts' measure policies
private const val OPTIMIZATION_LEVEL = 257

class PuzzleQuestionScreenConstraintLayout15(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val imageBitmap: Bitmap,
    private val cardWidth: MutableState<Dp>,
    private val cardHeight: MutableState<Dp>,
    private val shuffledPieces: MutableState<List<Int>>,
    private val completePlayedAudio: MutableState<Boolean>,
    private val audioCompletePuzzle: String,
    private val isPlaying: MutableState<Boolean>,
    private val numberRows: Int,
    private val allCardsMatched: MutableState<Boolean>,
    private val draggedItemIndex: MutableState<Int>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val itemCoordinates: SnapshotStateMap<Int, Offset>,
    private val dragOffset: MutableState<Offset?>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset so the comparison at the end detects helpers such as guidelines that
        // change during this pass.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // Only the first two references are used: the image takes the first and the grid the
        // second.
        val createRefs = scope.createRefs()
        val imageRef = createRefs.component1()
        val gridRef = createRefs.component2()
        // Both guidelines sit at 50%, splitting the parent into halves that the constrain objects
        // can use for either orientation.
        val verticalGuideline = scope.createGuidelineFromStart(0.5f)
        val horizontalGuideline = scope.createGuidelineFromTop(0.5f)
        // Padding by case: large landscape 20.dp, large portrait 25.dp, small landscape 10.dp,
        // small portrait 15.dp.
        val padding = if (isLargeScreen) {
            if (isLandscape) 20.dp else 25.dp
        } else {
            if (isLandscape) 10.dp else 15.dp
        }

        // Reference image, laid out in its own ConstraintLayout
        val imageConstrain = remember(isLandscape, verticalGuideline, horizontalGuideline) {
            // Rebuilt only when orientation or a guideline reference changes, so unchanged keys
            // keep the same constrain object.
            PuzzleQuestionScreenImageConstrain(isLandscape, verticalGuideline, horizontalGuideline)
        }
        // Padding follows constrainAs, so it insets the image inside the bounds the constraints
        // give it.
        val imageModifier = with(scope) { Modifier.constrainAs(imageRef, imageConstrain) }.padding(padding)
        val imageDensity = LocalDensity.current
        val imageMeasurer = remember { Measurer(imageDensity) }
        val imageScope = remember { ConstraintLayoutScope() }
        val imageRemeasureRequester = remember { mutableStateOf(false) }
        val imageConstraintSet = remember { ConstraintSetForInlineDsl(imageScope) }
        // neverEqualPolicy makes every write register as a change, even though the value is always
        // Unit.
        val imageContentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // The constant key never varies, so in practice this is rebuilt only when the measurer
        // changes.
        val imageMeasurePolicy = remember(imageMeasurer, OPTIMIZATION_LEVEL) {
            PuzzleQuestionScreenConstraintLayout2(imageContentTracker, imageMeasurer, imageConstraintSet,
                OPTIMIZATION_LEVEL, imageRemeasureRequester)
        }
        // Shares the remeasure flag and constraint set with the measure policy above, which ties
        // this callback to the same nested layout.
        val imageOnHelpersChanged = remember {
            PuzzleQuestionScreenConstraintLayout3(imageRemeasureRequester, imageConstraintSet)
        }
        val imageSemantics = remember(imageMeasurer) { PuzzleQuestionScreenConstraintLayout4(imageMeasurer) }
        // MultiMeasureLayout permits measuring a child more than once, which constraint solving
        // can require.
        MultiMeasureLayout(
            modifier = imageModifier.semantics(properties = imageSemantics),
            content = {
                PuzzleQuestionScreenConstraintLayout5(imageContentTracker, imageScope, imageOnHelpersChanged,
                    isLargeScreen, imageBitmap)()
            },
            measurePolicy = imageMeasurePolicy
        )

        // Puzzle grid, laid out in its own ConstraintLayout
        val gridConstrain = remember(isLandscape, verticalGuideline, horizontalGuideline) {
            PuzzleQuestionScreenGridConstrain(isLandscape, verticalGuideline, horizontalGuideline)
        }
        val gridConstrained = with(scope) { Modifier.constrainAs(gridRef, gridConstrain) }
        // The key is the MutableState instance, not its value, so toggling dimensionsAvailable
        // does not rebuild this callback.
        val gridPositioned = remember(dimensionsAvailable) {
            PuzzleQuestionScreenGridPositioned(dimensionsAvailable, cardWidth, cardHeight)
        }
        // onGloballyPositioned comes before padding, so the size it reports includes the padding.
        val gridModifier = gridConstrained.onGloballyPositioned(gridPositioned).padding(padding)
        val gridDensity = LocalDensity.current
        val gridMeasurer = remember { Measurer(gridDensity) }
        val gridScope = remember { ConstraintLayoutScope() }
        val gridRemeasureRequester = remember { mutableStateOf(false) }
        val gridConstraintSet = remember { ConstraintSetForInlineDsl(gridScope) }
        val gridContentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        val gridMeasurePolicy = remember(gridMeasurer, OPTIMIZATION_LEVEL) {
            // Set up the same way as the image's policy, but with its own objects, so the two
            // nested layouts never share solver state.
            PuzzleQuestionScreenConstraintLayout7(gridContentTracker, gridMeasurer, gridConstraintSet,
                OPTIMIZATION_LEVEL, gridRemeasureRequester)
        }
        val gridOnHelpersChanged = remember {
            PuzzleQuestionScreenConstraintLayout8(gridRemeasureRequester, gridConstraintSet)
        }
        val gridSemantics = remember(gridMeasurer) { PuzzleQuestionScreenConstraintLayout9(gridMeasurer) }
        // Game state passes straight into the grid content, so matches, drags and audio flags
        // update through these shared states.
        MultiMeasureLayout(
            modifier = gridModifier.semantics(properties = gridSemantics),
            content = {
                PuzzleQuestionScreenConstraintLayout10(gridContentTracker, gridScope, gridOnHelpersChanged,
                    shuffledPieces, isLargeScreen, completePlayedAudio, audioCompletePuzzle, isPlaying, numberRows,
                    allCardsMatched, draggedItemIndex, soundResources, context, wrongResources, imageBitmap,
                    mediaPlayer, itemCoordinates, dragOffset)()
            },
            measurePolicy = gridMeasurePolicy
        )

        // Helpers changed during this pass: ask the enclosing layout to remeasure
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the parent callback until this composition is applied, rather than
            // running it during composition.
            SideEffect(onHelpersChanged)
        }
    }

}
