package fragments.JetPackCompose

import kotlin.jvm.internal.Lambda

// Maps a grid index to the key produced for the item at that index.
internal class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : Lambda<Any>(1), (Int) -> Any {
    /**
     * The index must be valid for items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
