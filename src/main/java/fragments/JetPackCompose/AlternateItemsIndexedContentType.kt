package fragments.JetPackCompose

import kotlin.jvm.internal.Lambda

// Every item shares the same (null) content type.
internal class AlternateItemsIndexedContentType(
    private val items: List<Any?>
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * items[index] is still read, so an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
