/*
 * Adapts a key function of index and item to take only the index.
 */
package fragments.JetPackCompose

 internal class SearchResultsIndexedKey(private val key:Function2<Int, Any?, Any>,private val items:List<Any?>):Function1<Int, Any> {


    override fun invoke(index: Int) = key(index, items[index])

}
