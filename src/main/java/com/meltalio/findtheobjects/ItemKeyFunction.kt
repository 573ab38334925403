package com.meltalio.findtheobjects

/**
 * Maps an index to the key of items at that index; index must be within bounds.
 */
class ItemKeyFunction(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
