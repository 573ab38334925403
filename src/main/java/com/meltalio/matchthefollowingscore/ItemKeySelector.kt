/*
 * Maps a list index to the key of items[i]; an out-of-range index throws.
 */
package com.meltalio.matchthefollowingscore

internal class ItemKeySelector(
    private val key: (Pair<Int, String>) -> Any,
    private val items: List<Pair<Int, String>>
) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        return key(items[i])
    }
}
