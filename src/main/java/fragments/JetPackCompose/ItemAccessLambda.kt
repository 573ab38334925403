/*
 * Returns null for any index, though reading items[i] still throws when i is out of range.
 */
package fragments.JetPackCompose

class ItemAccessLambda(
    private val items: List<Any?>
) : (Int) -> Any?
{
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
