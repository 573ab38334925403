package fragments.JetPackCompose

import model.Buck

/**
 * Content type of a buck grid item; always null.
 */
class BuckGridItemKey(private val itemList: List<Buck>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index, though its result is discarded.
        itemList[index]
        return null
    }

}
