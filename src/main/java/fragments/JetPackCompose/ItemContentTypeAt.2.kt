package fragments.JetPackCompose

/**
 * Turns an item-based content-type function into an index-based one; an index outside items
 * throws.
 */
internal fun itemContentTypeAt(
    contentType: (Any) -> Any,
    items: List<Any>
): (Int) -> Any {
    return { index ->
        contentType(items[index])
    }
}
