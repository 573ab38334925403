/*
 * Lays out the drawing controls in a top-aligned column: the controls bar, the colour row, a size
 * seekbar and a custom colour control, each shown according to its own visibility state. The three
 * toggles share the visibility states, and each toggle takes its own state first, followed by the
 * others. Handlers are built with remember, keyed on state holders, the view model and the
 * controller, so they persist across recompositions.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawController
import Util.DrawYourDoodleViewModel
import Util.ControlsBar
import Util.CustomSeekbar
import Util.CustomerColor
import Util.DrawYourDoodleSubColors
import Util.convertToOldColor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * All state comes from the caller, and this function keeps nothing of its own beyond the
 * remembered handlers.
 */
@Composable
internal fun DrawYourDoodleQuestionScreenColumnContent(
    drawController: DrawController,
    colorBarVisibility: MutableState<Boolean>,
    viewModel: DrawYourDoodleViewModel,
    sizeBarVisibility: MutableState<Boolean>,
    sizeColorVisibility: MutableState<Boolean>,
    undoVisibility: MutableState<Boolean>,
    redoVisibility: MutableState<Boolean>,
    currentColor: MutableState<Color>,
    colorIsBg: MutableState<Boolean>,
    currentSize: MutableState<Int>,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ControlsBar(
            drawController,
            remember(colorBarVisibility, viewModel, sizeBarVisibility, sizeColorVisibility) {
                // The keys are the MutableState objects, not their values, so flipping a
                // visibility keeps the same toggle instance.
                ColorBarToggle(colorBarVisibility, viewModel, sizeBarVisibility, sizeColorVisibility)
            },
            remember(sizeBarVisibility, sizeColorVisibility, colorBarVisibility) {
                // Gets the same visibility states as the colour toggle, but not the view model.
                SizeBarToggle(sizeBarVisibility, sizeColorVisibility, colorBarVisibility)
            },
            remember(sizeColorVisibility, sizeBarVisibility, colorBarVisibility) {
                SizeColorToggle(sizeColorVisibility, sizeBarVisibility, colorBarVisibility)
            },
            undoVisibility, redoVisibility, currentColor, viewModel
        )
        // The colour row follows colorBarVisibility and always shows shades.
        DrawYourDoodleSubColors(
            colorBarVisibility.value,
            showShades = true,
            clickedColor = remember(colorIsBg, viewModel, drawController) {
                // Rebuilt only when the colorIsBg holder, the view model or the controller
                // changes.
                ColorSelectionHandler(colorIsBg, viewModel, drawController)
            }
        )
        // The seekbar follows the view model's own size bar state
        CustomSeekbar(
            viewModel.sizeBarVisibility.value,
            0,
            currentSize.value,
            currentColor,
            MaterialTheme.colors.primary.convertToOldColor(),
            currentColor.value.convertToOldColor(),
            remember(viewModel, drawController) { SizeSliderValueChange(viewModel, drawController) }
        )
        // Takes the same 0 and current size as the seekbar, but receives the colour's value
        // instead of its state holder and uses the size-change-finished handler.
        CustomerColor(
            sizeColorVisibility.value,
            0,
            currentSize.value,
            currentColor.value,
            MaterialTheme.colors.primary.convertToOldColor(),
            currentColor.value.convertToOldColor(),
            remember(viewModel, drawController) { SizeSliderValueChangeFinished(viewModel, drawController) },
            drawController,
            viewModel
        )
    }
}
