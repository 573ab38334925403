/*
 * Resets the isSeeking flag that SeekToSecond raises on the shared player state.
 */
package com.meltalio.hearablecore

import player.HearablePlayerState

internal class ClearSeeking(private val receiver: HearablePlayerState) : () -> Unit {
    override fun invoke() {
        receiver.isSeeking = false
    }
}
