package fragments.JetPackCompose

/**
 * The item is ignored and null is always returned, so every item shares one content type.
 */
internal fun nullContentType(@Suppress("UNUSED_PARAMETER") item: Any?): Any? {
    return null
}
