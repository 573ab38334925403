/*
 * Turns a per-item key function into an index-based one by reading items[index].
 */
package fragments.ForYouScreen

class ItemKeyLambda(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any {
        return key(items[index])
    }
}
