/*
 * Renders the card grid of a ConstraintLayout question screen as a callable class. Each invocation
 * writes to the content tracker, rebuilds the scope's references, and places one centered Box
 * using orientation-dependent constraints. Inside the Box, a three-column lazy grid shows the
 * shuffled cards built by TapAndLearnQuestionGridContent. The scope's helpers hash is read before
 * the reset and compared once every constraint is declared; if it differs, onHelpersChanged is
 * scheduled as a side effect, so the read must come first and the check last.
 */
package com.meltalio.tapandlearnscore

import TapAndLearnsModel.Question

import Util.TapAndLearnViewModel

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * ConstraintLayout content of the question screen: a centered grid with three columns.
 *
 * @param contentTracker [State] written on each composition so the layout sees content changes.
 */
internal class TapAndLearnQuestionConstraintLayout15(
    internal val contentTracker: MutableState<Unit>,
    internal val scope: ConstraintLayoutScope,
    internal val onHelpersChanged: () -> Unit,
    internal val isLandscape:Boolean,
    internal val shuffled: List<Question>,
    internal val selectedState: State<Int?>,
    internal val isCompleted: MutableState<Boolean>,
    internal val currentQuestion: Question,
    internal val defaultColor: Color,
    internal val isPlaying: MutableState<Boolean>,
    internal val viewModel: TapAndLearnViewModel,
    internal val context: Context,
    internal val correctClicks: MutableState<Int>,
    internal val soundResources: List<Int>,
    internal val correctCardCount:Int,
    internal val wrongResources: List<Int>,
    internal val gridWidth: MutableState<Dp>,
    internal val gridHeight: MutableState<Dp>,
    internal val mediaPlayer: MutableState<MediaPlayer?>

) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Captured before reset so the check at the end can tell whether this composition declared
        // different helpers than the previous one.
        val helpers = scope.helpersHashCode
        // Clears the references and helpers left by the previous composition, so createRefs below
        // hands out the same references each time instead of adding new ones.
        scope.reset()
        // Only the first created reference is used; the Box is the single constrained child here.
        val (grid) = scope.createRefs()
        // The constraint block is remembered per isLandscape, so a new constraint object is built
        // only when the orientation flips.
        Box(
            modifier = with(scope) { modifier = Modifier.constrainAs(ref = grid, constrainBlock = remember(isLandscape) { TapAndLearnQuestionLandscapeConstraints(isLandscape) }) },
            contentAlignment = Alignment.Center
        ) {
            // wrapContentSize keeps the grid at its content size, so the Box's center alignment
            // can actually center it.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3), // three equal columns
                verticalArrangement = Arrangement.Center,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier.wrapContentSize(),
                content = remember(
                    shuffled, selectedState, isCompleted, currentQuestion, defaultColor, isPlaying,
                    viewModel, context, correctClicks, soundResources, correctCardCount, wrongResources
                ) {
                    // The grid content lambda is rebuilt only when one of the remember keys above
                    // changes; otherwise the same lambda is reused across recompositions.
                    TapAndLearnQuestionGridContent(
                        shuffled = shuffled,
                        isCompleted = isCompleted,
                        question = currentQuestion,
                        selectedState = selectedState, // Pass selected state
                        defaultColor = defaultColor,
                        isPlaying = isPlaying,
                        viewModel = viewModel,
                        context = context,
                        correctClicks = correctClicks,
                        soundResources = soundResources,
                        correctCardCount=correctCardCount,
                        wrongResources = wrongResources,
                        gridWidth = gridWidth,
                        gridHeight = gridHeight,
                        mediaPlayer = mediaPlayer

                    )
                }

            )
        }
        // SideEffect runs after the composition is applied, so onHelpersChanged only fires once
        // the new helper set is in place, and only when the hash moved.
        if (scope.helpersHashCode != helpers) SideEffect(onHelpersChanged)

    }
}
