/*
 * Adapts a key function of index and item into the index-only form by looking up items[index].
 */
package fragments.JetPackCompose

import kotlin.jvm.internal.Lambda

internal class AlternateItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : Lambda<Any>(1), (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
