/*
 * Function object that widens an Int to Int? and returns the same value.
 */
package com.meltalio.findtheobjects

object IntBoxerSecond : (Int) -> Int? {
    override fun invoke(value: Int): Int? = value
}
