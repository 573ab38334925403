/*
 * Selects the String half of an Int-String pair, as a mapping lambda.
 */
package com.meltalio.matchthefollowingscore

object PairSecondSelector : (Pair<Int, String>) -> String {
    override fun invoke(pair: Pair<Int, String>): String = pair.second
}
