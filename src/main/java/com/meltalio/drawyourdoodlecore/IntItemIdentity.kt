/*
 * Identity mapping for Int item values that returns its input unchanged.
 */
package com.meltalio.drawyourdoodlecore

internal object IntItemIdentity : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
