/*
 * A callback whose implementer handles the back click for match-the-following.
 */
package com.meltalio.matchthefollowingscore

interface OnMatchTheFollowingComplete {
    fun onMatchTheFollowingClickBack()
}
