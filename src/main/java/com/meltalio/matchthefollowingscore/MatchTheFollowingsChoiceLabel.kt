/*
 * Gives a choice's display text from its (original index, text) pair, dropping the index.
 */
package com.meltalio.matchthefollowingscore

internal object MatchTheFollowingsChoiceLabel : (Pair<Int, String>) -> String {
    override fun invoke(choice: Pair<Int, String>): String =
        choice.second
}
