/*
 * Identity function on Int that returns its argument unchanged.
 */
package com.meltalio.drawyourdoodlecore

internal object IntIdentity : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
