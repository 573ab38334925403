package fragments.JetPackCompose

import java.util.ArrayList

/**
 * Index lambda for LazyListScope.items().
 * Passes the index and the item at that index from the shared items list to itemContent.
 */
internal class ProfileLandscapeItemContent(
    private val itemContent: (Int, Any) -> Any?,
    private val items: ArrayList<Any>
) : (Int) -> Any? {
    /**
     * index must lie within items, or this throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = itemContent.invoke(index, items[index])
}
