/*
 * Toggles the size bar and closes the size-color panel and color bar, so each call leaves at most
 * one of these three open.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState

class SizeBarToggle(
    private val sizeBarVisibility: MutableState<Boolean>,
    private val sizeColorVisibility: MutableState<Boolean>,
    private val colorBarVisibility: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        sizeBarVisibility.value = !sizeBarVisibility.value
        sizeColorVisibility.value = false
        colorBarVisibility.value = false
    }
}
