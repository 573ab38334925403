/*
 * Keys each index by calling key with the index and its item.
 */
package com.meltalio.triviafuncore

class IndexedItemKey    (private val key: (Int, Any?) -> Any, private val items: List<Any?>)
    : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
