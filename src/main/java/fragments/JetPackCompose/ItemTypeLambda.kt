/*
 * Gives a null content type for every index; items[index] is still read, so an out-of-range index
 * throws.
 */
package fragments.JetPackCompose

class ItemTypeLambda(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
