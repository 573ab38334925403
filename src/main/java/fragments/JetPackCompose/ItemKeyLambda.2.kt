/*
 * Turns an (index, item) key function into an index-only one by looking up items[index].
 */
package fragments.JetPackCompose

import model.Category

class ItemKeyLambda(private val key: (Int, Category?) -> Any, private val items: List<Category?>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
