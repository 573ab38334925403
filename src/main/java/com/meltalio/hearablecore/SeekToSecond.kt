/*
 * Raises isSeeking, sets progress to the second, then seeks the media controller to that second
 * times 1000 ms, so 90 becomes 90000.
 */
package com.meltalio.hearablecore

import player.HearablePlayerState

internal class SeekToSecond(private val receiver: HearablePlayerState) : (Int) -> Unit {
    override fun invoke(second: Int) {
        receiver.isSeeking = true
        receiver.progress.value = second
        receiver._controller?.transportControls?.seekTo(second * 1000L)
    }
}
