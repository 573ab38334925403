/*
 * Draws the answer choices of a question as a centered grid inside a constraint layout, then hands
 * the resulting constraints to the layout. Each call to invoke marks the shared tracker and resets
 * the scope. It then creates one reference, constrains a Box to it, and fills the Box with a
 * LazyVerticalGrid whose cells come from choiceGridContent. After composition, a side effect
 * snapshots the scope's container object: the first snapshot is stored as both start and end, and
 * later ones are sent through the channel. The tracker, composition source, start and end states
 * are shared with whoever constructed this object.
 */
package com.meltalio.findtheobjects

import Model.FindTheObjectsQuestion
import Util.FindTheObjectsViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel

/**
 * Holds every input as a constructor field so invoke can run as a composable with no arguments;
 * the MutableState fields are read and written here, so the caller sees those changes.
 */
internal class ChoiceGridConstraintContent (
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<androidx.constraintlayout.compose.RawConstraintSet>,
    private val start: MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val currentQuestion: FindTheObjectsQuestion,
    private val isLandscape: Boolean,
    private val configuration: android.content.res.Configuration,
    private val isLargeScreen: Boolean,
    private val isSmallDevices: Boolean,
    private val columnCount: Int,
    private val shuffledPaths: List<String>,
    private val choiceImagePaths: List<String>,
    private val viewModel: FindTheObjectsViewModel,
    private val isSelectionLocked: MutableState<Boolean>,
    private val soundResources: List<Int>,
    private val context: android.content.Context,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val wrongResources: List<Int>,
    private val defaultColor: Long,
    private val mediaPlayer: MutableState<android.media.MediaPlayer?>,
    ) : @Composable () -> Unit  {

    @Composable
    override operator fun invoke() {
                    // Writing the shared tracker on every run lets anything reading it observe
                    // that this content recomposed.
                    contentTracker.value = Unit
            // Only the first run moves the source from Unknown to Content; later runs leave the
            // value that is already set.
            if (
                compositionSource.value == androidx.constraintlayout.compose.CompositionSource.Unknown
            ) {
                compositionSource.value =
                    androidx.constraintlayout.compose.CompositionSource.Content
            }
            val scope = this.scope
            // Reset clears the references made by the last run, so createRefs hands out fresh ones
            // and the destructured first ref names the grid Box.
            scope.reset()
            val (choiceGrid) = scope.createRefs()
            val numChoices = currentQuestion.choices.size
            Box(
                contentAlignment = androidx.compose.ui.Alignment.Center,
                modifier = with(scope) {
                    Modifier.constrainAs(
                        ref = choiceGrid,
                        constrainBlock = remember(isLandscape, numChoices) {
                            choiceConstraints(isLandscape, numChoices)
                        }
                    )
                }
            ) {

                // --- Side padding when there are exactly 2 choices ---
                val startPaddingForSpanned =
                    if (configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT && currentQuestion.choices.size == 2) {
                        if (isLargeScreen) 90.dp else 30.dp
                    } else if (configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE && currentQuestion.choices.size == 2) {
                        if (isLargeScreen) 150.dp else if (isSmallDevices) 100.dp else 170.dp
                    } else 0.dp

                val endPaddingForSpanned =
                    if (configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT && currentQuestion.choices.size == 2) {
                        if (isLargeScreen) 32.dp else 16.dp
                    } else if (configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE && currentQuestion.choices.size == 2) {
                        if (isLargeScreen) 0.dp else 0.dp
                    } else 0.dp

                // --- END CONDITIONAL PADDING ---

                // Defensive design: capture values needed by content lambda
                val dShuffledPaths = shuffledPaths
                val dChoiceImagePaths = choiceImagePaths
                val dCurrentQuestion = currentQuestion
                val dViewModel = viewModel
                val dIsSelectionLocked = isSelectionLocked
                val dSoundResources = soundResources
                val dContext = context
                val dIsCorrectCardSelected = isCorrectCardSelected
                val dWrongResources = wrongResources
                val dDefaultColor = defaultColor
                val dMediaPlayer = mediaPlayer
                // The grid content lambda is reused across recompositions and rebuilt only when
                // one of the listed keys changes.
                val content = remember(
                    dShuffledPaths,
                    dChoiceImagePaths,
                    dCurrentQuestion,
                    dViewModel,
                    dIsSelectionLocked,
                    dSoundResources,
                    dContext,
                    dIsCorrectCardSelected,
                    dWrongResources,
                    dDefaultColor,
                ) {
                    choiceGridContent(
                        shuffledPaths = dShuffledPaths,
                        choiceImagePaths = dChoiceImagePaths,
                        currentQuestion = dCurrentQuestion,
                        viewModel = dViewModel,
                        isSelectionLocked = dIsSelectionLocked,
                        soundResources = dSoundResources,
                        context = dContext,
                        isCorrectCardSelected = dIsCorrectCardSelected,
                        wrongResources = dWrongResources,
                        defaultColor = dDefaultColor,
                        mediaPlayer = dMediaPlayer
                    )
                }
                // The same start padding value is applied to both sides, so a two-choice portrait
                // question on a non-large screen gets 30dp on the left and right.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columnCount), // Base columnCount
                    modifier = Modifier
                        .fillMaxSize() // Fills the constrainAs area of Box choiceGrid
                        .padding(
                            start = startPaddingForSpanned,
                            end = startPaddingForSpanned
                        ), // LazyVerticalGrid fills Box with padding
                    verticalArrangement = Arrangement.Center, // Vertical alignment (centering)
                    horizontalArrangement = Arrangement.Center, // Horizontal alignment (centering)
                    content = content,
                )

            }
            // Remembered on scope and channel, so one lambda serves every recomposition until
            // either of them changes.
            val localHelperFactoryChannel = androidx.compose.runtime.remember(scope, channel) {
// Defensive capture for lambda
                val s = scope
                val ch = channel
                val lambda: () -> Unit = {
                    val localHelperState = androidx.constraintlayout.compose.RawConstraintSet(
                        // Capture a copy of the container object, not a reference to it.
                        s.containerObject.clone()
                    )
                    if (start.value != null && end.value != null) {
                        // trySend does not suspend; if the channel cannot accept the set, the
                        // failed result is ignored.
                        ch.trySend(localHelperState)
                    } else {
                        start.value = localHelperState
                        // After seeding, start and end refer to the same set.
                        end.value = start.value
                    }
                }
                lambda
            }
            // SideEffect runs after each successful composition, so the snapshot captures the
            // constraints this run produced.
            androidx.compose.runtime.SideEffect(
                effect = localHelperFactoryChannel
            )

    }
}
