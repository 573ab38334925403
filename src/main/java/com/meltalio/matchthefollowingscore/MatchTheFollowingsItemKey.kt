package com.meltalio.matchthefollowingscore

/**
 * Maps a list position to the key computed by [key] for the item at that position.
 */
class MatchTheFollowingsItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when itemIndex is outside items.
     */
    override operator fun invoke(itemIndex: Int): Any = items[itemIndex].let(key)
}
