/*
 * Turns a list index into the key function's result for the pair at that index.
 */
package com.meltalio.matchthefollowingscore

class ItemKeyLookup(
    private val key: (Pair<Int, String>) -> Any,
    private val items: List<Pair<Int, String>>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
