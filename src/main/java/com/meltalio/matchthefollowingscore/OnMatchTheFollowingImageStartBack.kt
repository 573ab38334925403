/*
 * A single-method callback whose implementer handles the start-back action.
 */
package com.meltalio.matchthefollowingscore

interface OnMatchTheFollowingImageStartBack {
    fun MatchTheFollowingStartBack()
}
