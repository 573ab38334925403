/*
 * Back-navigation callback: invoking it stops audio on the shared player state, then reports the
 * back click to onComplete.
 */
package com.meltalio.findtheobjects

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

internal class FindTheObjectsQuestionScreenBackAction(private val onComplete: OnFindTheObjectsComplete,
    private val mediaPlayerDelegate: MutableState<MediaPlayer>) : () -> Unit {
  public override operator fun invoke() {
    stopAudio(mediaPlayerDelegate)
    onComplete.onFindTheObjectsClickBack()
  }
}
