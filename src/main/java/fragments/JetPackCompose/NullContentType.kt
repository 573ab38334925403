package fragments.JetPackCompose

/**
 * The item is ignored and null is always returned, so every item shares one content type.
 */
internal fun nullContentType(@Suppress("UNUSED_PARAMETER") item: Any?): Any? {
    return null
}

/**
 * Content type lambda that gives every item no content type.
 */
class NullContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

    /**
     * A single shared instance; the class holds no state.
     */
    companion object {
        @JvmField
        val INSTANCE = NullContentType()
    }

}
