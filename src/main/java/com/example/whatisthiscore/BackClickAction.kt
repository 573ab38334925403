/*
 * Handles a back click by stopping audio held in the shared media-player state and then reporting
 * the back click to the completion callback.
 */
package com.example.whatisthiscore

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

internal class BackClickAction(
  private val onWhatIsThisComplete: OnWhatIsThisComplete,
  private val mediaPlayerDelegate: MutableState<MediaPlayer?>
) : Function0<Unit> {
  override fun invoke() {
    stopAudio(mediaPlayerDelegate)
    onWhatIsThisComplete.onWhatIsThisClickBack()
  }
}
