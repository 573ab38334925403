/*
 * Saves the controller's drawing into the view model when Compose disposes this effect, on leaving
 * composition or on a key change.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawController
import Util.DrawYourDoodleViewModel

import androidx.compose.runtime.DisposableEffectResult

private class DrawStateSaveDisposableEffect(
    private val viewModel: DrawYourDoodleViewModel,
    private val drawController: DrawController
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.saveDrawState(drawController)
    }
}
