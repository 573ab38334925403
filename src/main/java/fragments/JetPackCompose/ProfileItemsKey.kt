/*
 * Maps an in-range list index to the key computed from that item.
 */
package fragments.JetPackCompose

internal class ProfileItemsKey(
    val key: (Any) -> Any,
    val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
