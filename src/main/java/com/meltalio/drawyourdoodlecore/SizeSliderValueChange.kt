/*
 * Applies each slider movement right away, storing the new stroke size in the view model and
 * passing it to the draw controller.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawController
import Util.DrawYourDoodleViewModel

class SizeSliderValueChange(
    private val viewModel: DrawYourDoodleViewModel,
    private val drawController: DrawController,
) : (Int) -> Unit {
    override fun invoke(size: Int) {
        viewModel.setCurrentSize(size)
        drawController.changeStrokeWidth(size)
    }

}
