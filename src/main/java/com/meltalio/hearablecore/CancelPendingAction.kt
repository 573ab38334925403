/*
 * Removes the state's pending runnable from its handler, then runs the state's onFinished
 * callback.
 */
package com.meltalio.hearablecore

import player.HearablePlayerState

internal class CancelPendingAction(private val receiver: HearablePlayerState) : () -> Unit {
    override fun invoke() {
        receiver.handler.removeCallbacks(receiver.runnable)
        receiver.onFinished.invoke()
    }
}
