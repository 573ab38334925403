package fragments.JetPackCompose

import model.Category

/**
 * Content type for the category list; no content type is set for any item.
 */
class HomeReadScreenContentType(
    private val items: List<Category>
) : (Int) -> Any? {
    /**
     * An out-of-range index still throws here, matching the key lookup.
     */
    override fun invoke(index: Int): Any? {
        items[index] // preserve bounds checking
        return null
    }
}
