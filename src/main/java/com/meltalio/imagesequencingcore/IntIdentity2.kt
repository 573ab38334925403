/*
 * Second identity function on Int that behaves exactly like IntIdentity.
 */
package com.meltalio.imagesequencingcore

internal object IntIdentity2 : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
