/*
 * Builds the content of a constraint layout: an image card and a two-column grid of answer
 * options, each placed with constraints tied to two guidelines. Each call first marks the content
 * as run and records the composition source, then resets the scope before creating references.
 * Constraint objects and grid content are remembered against their inputs, and a side effect built
 * from the scope, start and end references and channel is handed to SideEffect at the end.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel

/**
 * Acts as a composable lambda, so an instance can stand in for the layout's content block; every
 * field is captured once and read on each invoke.
 */
internal class CountTheObjectsConstraintContent11(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<ConstrainedLayoutReference>,
    private val end: MutableState<ConstrainedLayoutReference>,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val isFoldable: State<Boolean>,
    private val currentQuestion: Question?,
    private val isSelectionLocked: MutableState<Boolean>,
    private val viewModel: CountTheObjectsViewModel,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean?>,
    private val wrongResources: List<Int>,
    private val defaultColor: Color,
    private val imageBitmap: Bitmap?,
    private val gridHeight: MutableState<Int>,
    private val mediaPlayer: MutableState<MediaPlayer?>
) : @Composable () -> Unit {


    @Composable
    override fun invoke() {
        // Writing this state on every composition lets any code that reads it observe that the
        // content was recomposed.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source recorded earlier is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content;
        }
        // Clears the references and helpers from the previous pass so createRefs and the
        // guidelines start fresh each time.
        scope.reset();
        val (card, options) = scope.createRefs();

        // Vertical guideline at half the width.
        val startGuideline = scope.createGuidelineFromStart(0.5f)
        // Despite its name this guideline is horizontal, at 60% of the height: on a layout 1000 px
        // tall it sits at 600 px.
        val endGuideline = scope.createGuidelineFromTop(0.6f)

        // Rebuilt only when orientation or a guideline changes.
        val cardConstraints = remember(isLandscape, startGuideline, endGuideline) {
            CardConstraints(isLandscape, startGuideline, endGuideline)
        }
        val modifier1 = with(scope) { Modifier.constrainAs(card, cardConstraints) }
        // Large landscape gives 20dp, large portrait 80dp, small landscape 10dp, small portrait
        // 40dp.
        val padding1 = if (isLargeScreen) if (isLandscape) 20.dp else 80.dp else if (isLandscape) 10.dp else 40.dp

        Card(
            modifier = modifier1.padding(padding1),
            shape = RoundedCornerShape(if (isLargeScreen) 16.dp else 8.dp),
            elevation = 10.dp,
            content = CardContent(isLargeScreen, imageBitmap)
        );
        // Keyed on the card reference because the options are placed relative to the card.
        val optionConstraints = remember(isLandscape, startGuideline, card) {
            OptionConstraints(isLandscape, startGuideline, card)
        }
        val modifier2 = with(scope) { Modifier.constrainAs(options, optionConstraints) }
        val padding2 = if (isLargeScreen) 12.dp else 6.dp
        // gridHeight and mediaPlayer are not keys, so replacing only those holders does not
        // rebuild the content.
        val optionsContent = remember(
            isFoldable,
            isLandscape,
            isLargeScreen,
            currentQuestion,
            isSelectionLocked,
            viewModel,
            soundResources,
            context,
            isCorrectCardSelected,
            wrongResources,
            defaultColor
        ) {
            OptionsGridContent(
                isLandscape,
                isLargeScreen,
                currentQuestion,
                gridHeight,
                isFoldable,
                isSelectionLocked,
                viewModel,
                soundResources,
                context,
                isCorrectCardSelected,
                wrongResources,
                defaultColor,
                mediaPlayer
            )
        }
        // two-column grid of answer options, centered both ways
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier2.padding(padding2),
            verticalArrangement = Arrangement.Center,
            horizontalArrangement = Arrangement.Center,
            content = optionsContent
        );

        // SideEffect runs after every successful composition; remembering the effect keeps one
        // instance per scope and channel pair.
        val effect = remember(scope, channel) {
            ConstraintSideEffect(scope, start, end, channel)
        }
        SideEffect(effect);
    }
}
