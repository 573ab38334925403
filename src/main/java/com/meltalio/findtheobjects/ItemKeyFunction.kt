package com.meltalio.findtheobjects

/**
 * Maps an index to the key of items at that index; p1 must be within bounds.
 */
class ItemKeyFunction(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key.invoke(items[p1])
    }
}
