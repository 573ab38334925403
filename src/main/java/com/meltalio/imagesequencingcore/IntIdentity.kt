/*
 * Identity function on Int, kept as a reusable function object.
 */
package com.meltalio.imagesequencingcore

internal object IntIdentity : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
