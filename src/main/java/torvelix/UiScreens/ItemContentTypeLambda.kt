/*
 * Supplies a null grid content type for each item index.
 */
package torvelix.UiScreens

public class ItemContentTypeLambda(private val items : List<Any>) : (Int) -> Any?  {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index.
        return items[index]?.let { null }
    }
}
