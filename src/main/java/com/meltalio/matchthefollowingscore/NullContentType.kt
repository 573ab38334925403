/*
 * Gives every item a null content type, so all items share one type.
 */
package com.meltalio.matchthefollowingscore

internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(any: Any?) = null
}
