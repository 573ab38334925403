package fragments.JetPackCompose

import model.Buck

/**
 * Key of a buck grid item, produced by the given key function.
 */
class BuckGridKey(private val itemContent: Function2<Int,Any?,Any?>,private val itemList: List<Buck>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val data = itemList[index]
        // The key comes from itemContent, given the index and the Buck at it.
        return itemContent(index, data)
    }

}
