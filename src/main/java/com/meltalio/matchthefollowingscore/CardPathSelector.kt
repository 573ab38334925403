/*
 * Maps an (index, path) pair to its path string, typed as Any.
 */
package com.meltalio.matchthefollowingscore

internal object CardPathSelector : (Pair<Int, String>) -> @JvmSuppressWildcards Any {

    override fun invoke(entry: Pair<Int, String>): Any = entry.second
}
