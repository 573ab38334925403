/*
 * Serves as a back button's click handler: it stops audio through the shared media-player and
 * playing states, and then reports the back action.
 */
package com.meltalio.guesswhatcore

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

internal class StopAudioAndGoBack  (private val onGuessWhatComplete: OnGuessWhatComplete, private val mediaPlayerDelegate: MutableState<MediaPlayer>,
                            private val isPlayingDelegate: MutableState<Boolean>

) : Function0<Unit> {
    override fun invoke() {
        // Audio is stopped first, before the back callback runs.
        stopAudio(mediaPlayerDelegate, isPlayingDelegate)
        onGuessWhatComplete.onGuessWhatClickBack()
    }
}
