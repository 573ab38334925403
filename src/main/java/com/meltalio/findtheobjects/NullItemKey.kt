package com.meltalio.findtheobjects

/**
 * Ignores its argument and always returns null.
 */
object NullItemKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
