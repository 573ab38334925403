/*
 * Reports a play-again choice by calling onUserSelect with "play_again" and the stored smartCoins.
 */
package com.meltalio.counttheobjectscore

internal class PlayAgainAction(
    private val onUserSelect: (actionType: String, coins: Int) -> Unit,
    private val smartCoins: Int
) : Function0<Unit> {

    override fun invoke() = onUserSelect("play_again", smartCoins)

}
