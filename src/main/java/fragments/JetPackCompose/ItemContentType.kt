/*
 * Returns null as every index's content type, after reading items at that index.
 */
package fragments.JetPackCompose

import model.MenuItem

/**
 * Lambda class for contentType
 */
private class ItemContentType(
    private val items: List<MenuItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
