/*
 * Gives every row a null content type; items[index] still throws for an out-of-range index.
 */
package fragments.JetPackCompose

import model.Category

private class ItemContentTypeLambda(
    private val items: List<Category>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index].let { null }
}
