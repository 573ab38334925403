/*
 * Toggles the size-color panel and closes the size bar and color bar, so each call leaves at most
 * one of these three open.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState

class SizeColorToggle(
    private val sizeColorVisibility: MutableState<Boolean>,
    private val sizeBarVisibility: MutableState<Boolean>,
    private val colorBarVisibility: MutableState<Boolean>,
): () -> Unit {
    override fun invoke() {
        sizeColorVisibility.value = !sizeColorVisibility.value
        sizeBarVisibility.value = false
        colorBarVisibility.value = false
    }
}
