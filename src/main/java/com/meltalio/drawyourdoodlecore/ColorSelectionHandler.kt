/*
 * Sends a picked color either to the background or to the stroke, based on a shared flag, and
 * updates both the view model and the draw controller.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawController
import Util.DrawYourDoodleViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class ColorSelectionHandler(
    private val colorIsBg: MutableState<Boolean>,
    private val viewModel: DrawYourDoodleViewModel,
    private val drawController: DrawController,
) : (Color) -> Unit {
    override fun invoke(color: Color) {
        // The flag is read on each call, so changing it redirects the next picked color, e.g. a
        // true flag sends it to the background.
        if (colorIsBg.value) {
            viewModel.setCurrentBgColor(color)
            drawController.changeBgColor(color)
        } else {
            viewModel.setCurrentColor(color)
            drawController.changeColor(color)
        }
    }
}
