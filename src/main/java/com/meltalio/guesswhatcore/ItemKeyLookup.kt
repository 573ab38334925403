/*
 * Turns an index-only key callback into a call to the per-item key function.
 */
package com.meltalio.guesswhatcore

class ItemKeyLookup<T>(
    private val key: (index: Int, item: T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {
    override fun invoke(index: Int) =
        key(index, items[index])
}
