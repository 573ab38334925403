/*
 * Handles the slider's final size, writing it to the view model and then to the draw controller,
 * in the same order as the live handler.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawController
import Util.DrawYourDoodleViewModel

class SizeSliderValueChangeFinished(
    private val viewModel: DrawYourDoodleViewModel,
    private val drawController: DrawController,
) : (Int) -> Unit {
    override fun invoke(size: Int) {
        viewModel.setCurrentSize(size)
        drawController.changeStrokeWidth(size)
    }

}
