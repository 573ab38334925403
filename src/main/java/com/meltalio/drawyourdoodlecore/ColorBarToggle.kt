/*
 * Toggles the color bar and closes the size bar and size-color panel, so each call leaves at most
 * one of these three panels open.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawYourDoodleViewModel
import androidx.compose.runtime.MutableState

class ColorBarToggle(
    private val colorBarVisibility: MutableState<Boolean>,
    private val viewModel: DrawYourDoodleViewModel,
    private val sizeBarVisibility: MutableState<Boolean>,
    private val sizeColorVisibility: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only the color bar is flipped; the other two are forced closed, not flipped.
        colorBarVisibility.value = !colorBarVisibility.value
        sizeBarVisibility.value = false
        sizeColorVisibility.value = false
    }
}
