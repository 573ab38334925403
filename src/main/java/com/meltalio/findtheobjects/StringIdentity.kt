/*
 * Returns the given string unchanged, widened to the type Any.
 */
package com.meltalio.findtheobjects

object StringIdentity : (String) -> Any {
    override fun invoke(value: String): Any {
        return value
    }
}
