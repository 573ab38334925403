package com.meltalio.findtheobjects

/**
 * Returns its input as Int? unchanged; the result is never null.
 */
object IntBoxerFirst : (Int) -> Int? {
    override fun invoke(it: Int): Int? = it
}
