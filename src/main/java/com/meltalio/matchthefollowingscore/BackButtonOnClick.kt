/*
 * Click handler that passes a back press on to the completion callback's
 * onMatchTheFollowingClickBack.
 */
package com.meltalio.matchthefollowingscore

class BackButtonOnClick(private val onMatchTheFollowingComplete: OnMatchTheFollowingComplete) : Function0<Unit> {
    override fun invoke() {
        onMatchTheFollowingComplete.onMatchTheFollowingClickBack()
    }
}
