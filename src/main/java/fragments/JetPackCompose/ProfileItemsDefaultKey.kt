/*
 * Key function that returns null for every item, giving no explicit key.
 */
package fragments.JetPackCompose

internal object ProfileItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
