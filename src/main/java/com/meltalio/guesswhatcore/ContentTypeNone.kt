package com.meltalio.guesswhatcore

/**
 * Returns null for every in-range index.
 */
class ContentTypeNone<T>(val items: List<T>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // No content type; the item is still looked up, so a bad index fails here
        items[index]
        return null
    }
}
