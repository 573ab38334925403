package fragments.JetPackCompose

/**
 * Turns an item-based key function into an index-based one; an index outside items throws.
 */
internal fun itemKeyAt(key: (Any) -> Any, items: List<Any>): (Int) -> Any {
    return { index ->
        key(items[index])
    }
}
