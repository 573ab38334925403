/*
 * Callback that stops audio through the media player state, then reports completion to the
 * listener's back action, in that order.
 */
package com.meltalio.spellitoutscore

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

class StopAudioAndComplete(private val onSpellItOutComplete: OnSpellItOutComplete,private val mediaPlayerDelegate: MutableState<MediaPlayer?>):() -> Unit {
    override fun invoke() {
         stopAudio(mediaPlayerDelegate)
         onSpellItOutComplete.onSpellItOutClickBack()


    }

}
