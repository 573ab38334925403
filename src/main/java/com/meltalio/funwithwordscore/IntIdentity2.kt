/*
 * A second singleton that returns any Int argument unchanged.
 */
package com.meltalio.funwithwordscore

object IntIdentity2 : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
