package fragments.JetPackCompose

import model.MenuItem

/**
 * Lambda class for section item key function
 */
private class SectionItemKey(
    private val key: (Int, MenuItem) -> Any,
    private val items: List<MenuItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Throws IndexOutOfBoundsException for an index outside items.
        val item = items[index]
        return key(index, item)
    }
}
