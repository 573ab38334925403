/*
 * Adapts an (index, item) key function to the grid's index-only key lambda by looking up the item
 * first.
 */
package com.meltalio.imagesequencingcore

class ItemsIndexedKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(index, item)
    }
}
