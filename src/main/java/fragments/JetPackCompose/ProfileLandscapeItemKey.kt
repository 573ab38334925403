package fragments.JetPackCompose

import java.util.ArrayList

/**
 * Index lambda for LazyListScope.items().
 * Reads the item at the given index from the shared items list and returns null.
 */
internal class ProfileLandscapeItemKey(
    private val items: ArrayList<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here, even though the result is discarded.
        items[index]
        return null
    }
}
