/*
 * Adapts a key function taking index and item into an index-only lookup.
 */
package fragments.JetPackCompose

internal class ItemsIndexedKey(
    private val key: Function2<Int, Any?, Any?>,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = key.invoke(i, items[i])
}
