package com.meltalio.findtheobjects

/**
 * Returns its argument unchanged, typed as Any.
 */
object StringIdentity : (String) -> Any {
    override fun invoke(p1: String): Any {
        return p1
    }
}
