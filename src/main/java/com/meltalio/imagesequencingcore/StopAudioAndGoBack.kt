/*
 * Back action that stops the held MediaPlayer through stopAudio first, then tells the listener the
 * user went back.
 */
package com.meltalio.imagesequencingcore

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

internal class StopAudioAndGoBack(private val onImageSequencingComplete: OnImageSequencingComplete, private val mediaPlayer: MutableState<MediaPlayer?>) :
    () -> Unit {
    override fun invoke() {
        stopAudio(mediaPlayer)
        onImageSequencingComplete.onImageSequencingClickBack()
    }
}
