/*
 * Builds a quiz screen inside a ConstraintLayout scope supplied by the caller, as four bands
 * stacked top to bottom: a fixed-height top bar, the question text, a grid and a fixed-height
 * bottom bar. The class keeps no state of its own; every MutableState it holds is owned by the
 * caller and forwarded to the child composables. The grid measures itself and writes its size in
 * dp into gridWidthState and gridHeightState, then sets dimensionsAvailable. The grid and the
 * bottom bar receive the same shuffledChoices, draggedItemIndex, dragOffset and mediaPlayerState
 * instances, so a write from either one is seen by the other.
 */
package com.meltalio.imagesequencingcore

import ValteTra.Question
import ValteTra.SequencingsQuizMaster
import Util.ImageSequencingViewModel
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController

/**
 * Several constructor states are passed to more than one child, so changing how they are forwarded
 * changes what the other bands observe.
 */
internal class ImageSequencingConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Color,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val onImageSequencingComplete: OnImageSequencingComplete,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val currentQuestion: Question,
    private val gridWidthState: MutableState<Float>,
    private val gridHeightState: MutableState<Float>,
    private val isLandscape: Boolean,
    private val shuffledChoices: MutableState<List<Pair<String, String>>>,
    private val draggedItemIndex: MutableState<Int?>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val configuration: Configuration,
    private val dragOffset: MutableState<Offset?>,
    private val allCardsMatched: MutableState<Boolean>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val imageSequencing: SequencingsQuizMaster,
    private val imageSequencingViewModel: ImageSequencingViewModel,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val shuffledQuestions: List<Question>
) {
    /**
     * Because of the operator modifier, an instance can be called like a function, for example
     * content(); it must be called during composition and inside the ConstraintLayout that owns
     * scope.
     */
    @Composable
    operator fun invoke() {
        with(scope) {
            /* create references within the layout */
            val (topRef, questionRef, gridRef, bottomRef) = createRefs()

            //imagesequencing
            ConstraintLayout(
                Modifier
                    .height(if (isLargeScreen) 70.dp else 50.dp)
                    .constrainAs(topRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // With fillToConstraints, the bar stretches between the parent's start and
                        // end instead of wrapping its content width.
                        width = Dimension.fillToConstraints
                    }
                    .background(mDefaultColor)
            ) {
                SequenceAbsulteTimerTextImages(
                    onImageSequencingComplete,
                    mediaPlayerState,
                    isLargeScreen
                )
            }

            ConstraintLayout(
                Modifier
                    .constrainAs(questionRef) {
                        // No height constraint is set here, so this band takes the height of its
                        // text and sits directly under the top bar.
                        top.linkTo(topRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                    .background(mDefaultColor)
            ) {
                SequenceCardQuestionText(currentQuestion, isLargeScreen)
            }

            // The density is used to turn the grid's pixel size into dp; for example, 1080 px at
            // density 2.75 gives about 392.7.
            val density = LocalDensity.current.density
            ConstraintLayout(
                Modifier
                    .constrainAs(gridRef) {
                        top.linkTo(questionRef.bottom)
                        bottom.linkTo(bottomRef.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        // The grid is linked top and bottom to its neighbours with
                        // fillToConstraints, so it takes all vertical space left after the two 70
                        // or 50 dp bars and the question band.
                        height = Dimension.fillToConstraints
                    }
                    // This will run after the layout is completely drawn
                    .onGloballyPositioned { coordinates ->
                        gridWidthState.value = coordinates.size.width / density
                        // Both stored sizes are in dp, not pixels. This callback runs again
                        // whenever the layout position changes, so the values follow rotation or
                        // resizing.
                        gridHeightState.value = coordinates.size.height / density
                        // The flag is only ever set to true here; nothing in this code resets it.
                        dimensionsAvailable.value = true
                    }
            ) {
                // The size states are passed as MutableState objects rather than their values, so
                // the grid reads the measured sizes once the callback above has written them.
                CardGridWithDragAndDropQuestionMixed(
                    currentQuestion,
                    isLandscape,
                    isLargeScreen,
                    shuffledChoices,
                    draggedItemIndex,
                    soundResources,
                    context,
                    wrongResources,
                    mDefaultColor,
                    gridWidthState,
                    gridHeightState,
                    configuration,
                    dragOffset,
                    allCardsMatched,
                    mediaPlayerState
                )
            }

            //imagesequencing bottom
            ConstraintLayout(
                Modifier
                    .height(if (isLargeScreen) 70.dp else 50.dp)
                    .constrainAs(bottomRef) {
                        // Having a fixed height and being linked to the parent bottom anchors this
                        // bar at the bottom edge, which sets where the grid ends.
                        top.linkTo(gridRef.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                    .background(mDefaultColor)
            ) {
                // This bar gets the same shared state instances as the grid, plus navController
                // and the shuffled question list.
                CardsIndexMainText(
                    mSize,
                    selectedCardNumber,
                    imageSequencing,
                    imageSequencingViewModel,
                    shuffledChoices,
                    navController,
                    draggedItemIndex,
                    currentQuestion,
                    hasPlayedAudio,
                    context,
                    mDefaultColor,
                    shuffledQuestions,
                    isLargeScreen,
                    dragOffset,
                    mediaPlayerState
                )
            }
        }
    }
}
