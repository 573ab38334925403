/*
 * Ignores the item and always returns null as its key.
 */
package com.meltalio.findtheobjects

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
