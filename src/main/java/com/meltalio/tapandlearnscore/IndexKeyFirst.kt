/*
 * Identity mapping from an index to itself; for example, 3 returns 3.
 */
package com.meltalio.tapandlearnscore

object IndexKeyFirst : (Int) -> Int {
    override fun invoke(index: Int): Int {
        return index
    }
}
