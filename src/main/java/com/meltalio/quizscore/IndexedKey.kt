/*
 * Turns an index-and-item key function into an index-only one by reading items[index].
 */
package com.meltalio.quizscore

private class IndexedKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
