/*
 * Derives each item's key from its index and item; bad indexes throw.
 */
package com.meltalio.findtheobjectscore

class IndexedItemKey(private val key: (Int, Any)->Any, private val items: List<Any>) : (Int) -> Any {
    override operator fun invoke(index: Int) = key(index, items[index])
}
