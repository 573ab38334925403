package com.meltalio.tapandlearnscore

// Maps a grid position to the key of the item at that position.
class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(
        index: Int
    ): Any {
        // index must lie within the bounds of items, or List.get throws.
        return key(items[index])
    }
}
