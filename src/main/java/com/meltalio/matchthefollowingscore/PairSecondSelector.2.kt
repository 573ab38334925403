package com.meltalio.matchthefollowingscore

/**
 * Uses the image path as the item key, so two pairs with the same path would clash.
 */
internal object PairSecondSelector : (Pair<Int, String>) -> String {
    override fun invoke(pair: Pair<Int, String>) = pair.second
}
