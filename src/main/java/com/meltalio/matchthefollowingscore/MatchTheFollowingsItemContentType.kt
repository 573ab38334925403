/*
 * Turns a per-item contentType function into a lookup by list position; an out-of-range index
 * throws.
 */
package com.meltalio.matchthefollowingscore

class MatchTheFollowingsItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override operator fun invoke(itemIndex: Int): Any? =
        items[itemIndex].let(contentType)
}
