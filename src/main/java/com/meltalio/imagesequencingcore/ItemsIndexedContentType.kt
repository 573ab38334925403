/*
 * Gives every grid item a null content type; reading items[index] only checks that the index is in
 * range.
 */
package com.meltalio.imagesequencingcore

class ItemsIndexedContentType(
    private val items: List<Any?>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
