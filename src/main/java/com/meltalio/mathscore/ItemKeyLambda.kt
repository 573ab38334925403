/*
 * Adapts a key function of index and item into index-only form.
 */
package com.meltalio.mathscore

internal class ItemKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key.invoke(i, items[i])
}
