/*
 * Maps a list index to the content type of items[i] for LazyListScope.items.
 */
package com.meltalio.matchthefollowingscore

internal class ItemContentTypeSelector(
    private val contentType: (Pair<Int, String>?) -> Any?,
    private val items: List<Pair<Int, String>>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
