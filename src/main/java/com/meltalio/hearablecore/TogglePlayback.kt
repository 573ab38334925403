/*
 * Marks user interaction, then pauses the media controller when it reports STATE_PLAYING and plays
 * it otherwise.
 */
package com.meltalio.hearablecore

import android.support.v4.media.session.PlaybackStateCompat
import player.HearablePlayerState

internal class TogglePlayback(private val receiver: HearablePlayerState) : () -> Unit{
    override fun invoke() {
        receiver.userInteracting = true
        // Any other state, or a null controller or playback state, takes the play branch; with no
        // controller the safe calls do nothing.
        if (receiver._controller?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
            receiver._controller?.transportControls?.pause()
        } else {
            receiver._controller?.transportControls?.play()
        }

    }
}
