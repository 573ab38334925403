/*
 * When the effect is disposed, this releases the held MediaPlayer and then clears the state. A
 * null player is skipped, so a second dispose does nothing.
 */
package com.example.whatisthiscore

import android.media.MediaPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

private class WhatIsThisMediaPlayerDisposable (private val mediaPlayerDelegate: MutableState<MediaPlayer?>) :
    DisposableEffectResult {
    override fun dispose() {
        mediaPlayerDelegate.value?.release()
        mediaPlayerDelegate.value = null
    }
}
