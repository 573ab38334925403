/*
 * Maps a list index to a content type, and every index yields null.
 */
package com.meltalio.triviafuncore

class IndexedItemContentType(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val case = items[index]
        return null
    }
}
