/*
 * Adapts a key function taking index and badge into the index-only key lookup a grid expects.
 */
package fragments.JetPackCompose

import model.Badge

class BadgeGridItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Badge>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
