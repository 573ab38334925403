package com.meltalio.tapandlearnscore

// Maps a grid position to the content type of the item at that position.
class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(
        index: Int
    ): Any? {
        // A null content type is allowed and passed through unchanged.
        return contentType(items[index])
    }
}
