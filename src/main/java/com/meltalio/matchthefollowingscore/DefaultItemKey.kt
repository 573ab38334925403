/*
 * Item-key function that returns null for every input it is given.
 */
package com.meltalio.matchthefollowingscore

object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? = null
}
